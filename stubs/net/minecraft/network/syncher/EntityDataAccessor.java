// Stand-in for Minecraft 1.20.1's EntityDataAccessor: only what awakenawakennomi calls, under SRG names.
package net.minecraft.network.syncher;

/** Key of one synched entity value: an id (unique along a class hierarchy) and its serializer. */
public class EntityDataAccessor<T> {
    private final int id;
    private final EntityDataSerializer<T> serializer;

    public EntityDataAccessor(int id, EntityDataSerializer<T> serializer) {
        this.id = id;
        this.serializer = serializer;
    }

    /** getId() */
    public int m_135015_() { return id; }
    /** getSerializer() */
    public EntityDataSerializer<T> m_135016_() { return serializer; }

    @Override public boolean equals(Object o) { return this == o || (o instanceof EntityDataAccessor<?> a && a.id == id); }
    @Override public int hashCode() { return id; }
    @Override public String toString() { return "<entity data: " + id + ">"; }
}
