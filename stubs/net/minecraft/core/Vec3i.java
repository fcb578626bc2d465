// Stand-in for Minecraft 1.20.1's Vec3i: only what awakenawakennomi calls, under SRG names.
package net.minecraft.core;

/** Integer 3D vector; mutable only through subclasses (BlockPos.MutableBlockPos). */
public class Vec3i implements Comparable<Vec3i> {
    private int x;
    private int y;
    private int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getX() */
    public int m_123341_() { return x; }
    /** getY() */
    public int m_123342_() { return y; }
    /** getZ() */
    public int m_123343_() { return z; }

    /** setX(x) */
    protected Vec3i m_142451_(int x) { this.x = x; return this; }
    /** setY(y) */
    protected Vec3i m_142448_(int y) { this.y = y; return this; }
    /** setZ(z) */
    protected Vec3i m_142443_(int z) { this.z = z; return this; }

    /** distSqr(other) */
    public double m_123331_(Vec3i o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** closerThan(other, distance) */
    public boolean m_123314_(Vec3i o, double distance) {
        return m_123331_(o) < distance * distance;
    }

    @Override public boolean equals(Object o) {
        return this == o || (o instanceof Vec3i v && v.x == x && v.y == y && v.z == z);
    }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public int compareTo(Vec3i o) {
        return y != o.y ? Integer.compare(y, o.y) : z != o.z ? Integer.compare(z, o.z) : Integer.compare(x, o.x);
    }
    /**
     * Prints [x, y, z], unlike Minecraft, whose Vec3i prints a named form such as Vec3i{x=1, y=2,
     * z=3}.
     */
    @Override public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
