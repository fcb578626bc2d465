// Stand-in for Forge 47's RegistryObject: a named holder bound when its DeferredRegister fires (or created lazily on first get()).
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {

    private final ResourceLocation name;
    private final ForgeRegistry<? super T> registry; // may be null (of(...) without a registry)
    private Supplier<? extends T> factory;          // set for DeferredRegister entries
    private T value;

    RegistryObject(ResourceLocation name, ForgeRegistry<? super T> registry, Supplier<? extends T> factory) {
        this.name = name;
        this.registry = registry;
        this.factory = factory;
    }

    /** Harness: a holder already bound to {@code value} (for MC/MMnM constants of the stand-ins). */
    public static <T> RegistryObject<T> of(ResourceLocation name, T value) {
        RegistryObject<T> ro = new RegistryObject<>(name, null, null);
        ro.value = Objects.requireNonNull(value);
        return ro;
    }

    /** Harness: a holder bound to {@code value} and registered under {@code name} in {@code registry}. */
    public static <T, U extends T> RegistryObject<U> of(ResourceLocation name, IForgeRegistry<T> registry, U value) {
        registry.register(name, value);
        RegistryObject<U> ro = new RegistryObject<>(name, (ForgeRegistry<T>) registry, null);
        ro.value = value;
        return ro;
    }

    /** DeferredRegister / RegisterEvent: creates the value if needed and puts it in the registry. */
    @SuppressWarnings("unchecked")
    synchronized T bind() {
        if (value == null) {
            if (factory != null) {
                T created = factory.get();
                if (created == null) throw new NullPointerException("Supplier for " + name + " returned null");
                value = created;
                factory = null;
            } else if (registry != null) {
                value = (T) registry.getValue(name);
            }
        }
        if (value != null && registry != null && !registry.containsKey(name))
            ((ForgeRegistry<Object>) registry).register(name, value);
        return value;
    }

    @Override
    public T get() {
        T v = bind();
        if (v == null) throw new NullPointerException("Registry Object not present: " + name);
        return v;
    }

    @SuppressWarnings("unchecked")
    public synchronized boolean isPresent() {
        if (value != null) return true;
        return factory == null && registry != null && registry.getValue(name) != null;
    }

    public ResourceLocation getId() {
        return name;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        if (isPresent()) consumer.accept(get());
    }

    public <U> Optional<U> map(Function<? super T, ? extends U> mapper) {
        return isPresent() ? Optional.ofNullable(mapper.apply(get())) : Optional.empty();
    }

    public T orElse(T other) {
        return isPresent() ? get() : other;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        return o instanceof RegistryObject<?> other && other.name.toString().equals(name.toString())
                && other.registry == registry;
    }

    @Override
    public int hashCode() {
        return name.toString().hashCode();
    }

    @Override
    public String toString() {
        return "RegistryObject[" + name + "]";
    }
}
