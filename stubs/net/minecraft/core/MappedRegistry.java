// Stand-in for Minecraft 1.20.1's MappedRegistry: the plain map-backed Registry other stand-ins fill and read.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new LinkedHashMap<>();
    /** Harness hook: creates (and registers) a value for a key asked for but never registered; null = throw. */
    @Nullable private Function<ResourceKey<T>, T> defaultFactory;

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /** register(key, value) (MC also takes a Lifecycle; not needed here). */
    public synchronized Holder.Reference<T> m_255290_(ResourceKey<T> k, T value) {
        if (byId.containsKey(k.m_135782_())) throw new IllegalStateException("Duplicate key " + k + " in " + key);
        Holder.Reference<T> ref = new Holder.Reference<>(k, value);
        byId.put(k.m_135782_(), ref);
        byValue.put(value, ref);
        return ref;
    }

    public void setDefaultFactory(@Nullable Function<ResourceKey<T>, T> factory) { this.defaultFactory = factory; }

    public ResourceKey<? extends Registry<T>> m_123023_() { return key; }

    public synchronized Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> k) {
        Holder.Reference<T> r = byId.get(k.m_135782_());
        if (r == null && defaultFactory != null) {
            T created = defaultFactory.apply(k);
            if (created != null) r = m_255290_(k, created);
        }
        return Optional.ofNullable(r);
    }

    @Override public Iterator<T> iterator() {
        return byId.values().stream().map(Holder.Reference::m_203334_).iterator();
    }

    @Override public String toString() { return "Registry[" + key.m_135782_() + ", " + byId.size() + " entries]"; }
}
