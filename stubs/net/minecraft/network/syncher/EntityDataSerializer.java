// Stand-in for Minecraft 1.20.1's EntityDataSerializer: only what awakenawakennomi calls, under SRG names.
package net.minecraft.network.syncher;

/** How a synched value type is copied (no wire format here). */
public interface EntityDataSerializer<T> {
    /** copy(value) */
    T m_7020_(T value);

    /** createAccessor(id) */
    default EntityDataAccessor<T> m_135021_(int id) { return new EntityDataAccessor<>(id, this); }
}
