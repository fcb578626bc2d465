// Stand-in for Minecraft 1.20.1's Registry: only what awakenawakennomi calls, under SRG names.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A keyed set of values (see MappedRegistry for the map-backed implementation). */
public interface Registry<T> extends Iterable<T> {
    /** key(): the key of this registry. */
    ResourceKey<? extends Registry<T>> m_123023_();

    /** get(ResourceLocation) */
    @Nullable T m_7745_(@Nullable ResourceLocation id);

    /** get(ResourceKey) */
    @Nullable T m_6246_(@Nullable ResourceKey<T> key);

    /** getKey(value) */
    @Nullable ResourceLocation m_7981_(T value);

    /** getResourceKey(value) */
    Optional<ResourceKey<T>> m_7854_(T value);

    /** containsKey(ResourceLocation) */
    boolean m_7804_(ResourceLocation id);

    /** keySet() */
    Set<ResourceLocation> m_6566_();

    /** getHolder(key) */
    Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key);

    /** getHolderOrThrow(key) */
    default Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        return m_203636_(key).orElseThrow(() -> new IllegalStateException("Missing key in " + m_123023_() + ": " + key));
    }

    /** register(registry, id, value) */
    static <V, T extends V> T m_122965_(Registry<V> registry, ResourceLocation id, T value) {
        ((MappedRegistry<V>) registry).m_255290_(ResourceKey.m_135785_(registry.m_123023_(), id), value);
        return value;
    }
}
