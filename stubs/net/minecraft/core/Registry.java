// Stand-in for Minecraft 1.20.1's Registry: only what awakenawakennomi calls, under SRG names.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

/** A keyed set of values (see MappedRegistry for the map-backed implementation). */
public interface Registry<T> extends Iterable<T> {
    /** key(): the key of this registry. */
    ResourceKey<? extends Registry<T>> m_123023_();

    /** getHolder(key) */
    Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key);

    /** getHolderOrThrow(key) */
    default Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        return m_203636_(key).orElseThrow(() -> new IllegalStateException("Missing key in " + m_123023_() + ": " + key));
    }
}
