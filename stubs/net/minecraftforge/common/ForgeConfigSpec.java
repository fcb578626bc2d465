// Stand-in for Forge 47's ForgeConfigSpec: a built list of config values; each returns its default until set.
package net.minecraftforge.common;

import java.util.*;
import java.util.function.Supplier;

import net.minecraftforge.fml.config.IConfigSpec;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {

    private final Map<String, ConfigValue<?>> values;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = Collections.unmodifiableMap(values);
    }

    /** Harness: the values by dotted path ("titan_trample.titanTrampleMaxBreakCount"). */
    public Map<String, ConfigValue<?>> getSpecValues() {
        return values;
    }

    public static class Builder {
        private final Deque<String> path = new ArrayDeque<>();
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private String[] pendingComment = new String[0];

        public Builder comment(String... comment) {
            pendingComment = comment;
            return this;
        }

        public Builder push(String name) {
            path.addLast(name);
            // Forge splits a dotted name into several levels and keeps a pending comment as the
            // section's comment; here the name is one level and the comment is dropped.
            pendingComment = new String[0];
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > path.size()) throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + path);
            for (int i = 0; i < count; i++) path.removeLast();
            return this;
        }

        private <V extends ConfigValue<?>> V add(String name, V value) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            value.path = Collections.unmodifiableList(full);
            value.comment = pendingComment;
            pendingComment = new String[0];
            values.put(String.join(".", full), value);
            return value;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(name, new ConfigValue<>(defaultValue));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(name, new BooleanValue(defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(name, new IntValue(defaultValue, min, max));
        }

        public LongValue defineInRange(String name, long defaultValue, long min, long max) {
            return add(name, new LongValue(defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(name, new DoubleValue(defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(new LinkedHashMap<>(values));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final T defaultValue;
        private T value;
        List<String> path = List.of();
        String[] comment = new String[0];

        ConfigValue(T defaultValue) {
            this.defaultValue = defaultValue;
        }

        @Override
        public T get() {
            // Forge throws if the config is not loaded yet; here an unset value returns the
            // default.
            return value != null ? value : defaultValue;
        }

        public T getDefault() {
            return defaultValue;
        }

        public void set(T value) {
            this.value = value;
        }

        /**
         * Does nothing here; Forge writes the config file.
         */
        public void save() {
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) {
            super(defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;

        IntValue(int defaultValue, int min, int max) {
            super(defaultValue);
            this.min = min;
            this.max = max;
        }

        /** Out-of-range values are corrected to the default, as Forge does when it reads the file. */
        @Override
        public void set(Integer value) {
            // Forge's set stores the value without a range check and corrects it only when the
            // file is loaded; this stub corrects it on every set.
            super.set(value == null || value < min || value > max ? getDefault() : value);
        }
    }

    public static class LongValue extends ConfigValue<Long> {
        private final long min, max;

        LongValue(long defaultValue, long min, long max) {
            super(defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        public void set(Long value) {
            super.set(value == null || value < min || value > max ? getDefault() : value);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(double defaultValue, double min, double max) {
            super(defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        public void set(Double value) {
            super.set(value == null || value < min || value > max ? getDefault() : value);
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(T defaultValue) {
            super(defaultValue);
        }
    }
}
