// Stand-in for Minecraft 1.20.1's BlockPos: only what awakenawakennomi calls, under SRG names.
package net.minecraft.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Block coordinates. Immutable; MutableBlockPos is the reusable variant. Packs into a long like MC (26/12/26 bits). */
public class BlockPos extends Vec3i {
    /** ZERO */
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

    private static final int XZ_BITS = 26, Y_BITS = 12;
    private static final long XZ_MASK = (1L << XZ_BITS) - 1, Y_MASK = (1L << Y_BITS) - 1;
    private static final int X_SHIFT = Y_BITS + XZ_BITS, Z_SHIFT = Y_BITS;

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    /** containing(x, y, z): the block holding that point. */
    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** containing(position) */
    public static BlockPos m_274446_(Position p) { return m_274561_(p.m_7096_(), p.m_7098_(), p.m_7094_()); }

    /** asLong(x, y, z) */
    public static long m_121882_(int x, int y, int z) {
        return ((x & XZ_MASK) << X_SHIFT) | (y & Y_MASK) | ((z & XZ_MASK) << Z_SHIFT);
    }
    /** asLong() */
    public long m_121878_() { return m_121882_(m_123341_(), m_123342_(), m_123343_()); }
    /** getX(packed) */
    public static int m_121983_(long packed) { return (int) (packed << (64 - X_SHIFT - XZ_BITS) >> (64 - XZ_BITS)); }
    /** getY(packed) */
    public static int m_122008_(long packed) { return (int) (packed << (64 - Y_BITS) >> (64 - Y_BITS)); }
    /** getZ(packed) */
    public static int m_122015_(long packed) { return (int) (packed << (64 - Z_SHIFT - XZ_BITS) >> (64 - XZ_BITS)); }
    /** of(packed) */
    public static BlockPos m_122022_(long packed) { return new BlockPos(m_121983_(packed), m_122008_(packed), m_122015_(packed)); }

    /** offset(dx, dy, dz) */
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }
    /** subtract(v) */
    public BlockPos m_121996_(Vec3i v) { return m_7918_(-v.m_123341_(), -v.m_123342_(), -v.m_123343_()); }
    /** above() */
    public BlockPos m_7494_() { return m_6630_(1); }
    /** above(n) */
    public BlockPos m_6630_(int n) { return m_7918_(0, n, 0); }
    /** below() */
    public BlockPos m_7495_() { return m_7918_(0, -1, 0); }
    /** relative(direction) */
    public BlockPos m_121945_(Direction d) { return m_7918_(d.m_122429_(), d.m_122430_(), d.m_122431_()); }

    /** immutable() */
    public BlockPos m_7949_() { return this; }
    /** mutable() */
    public MutableBlockPos m_122032_() { return new MutableBlockPos(m_123341_(), m_123342_(), m_123343_()); }

    /** betweenClosed(x1, y1, z1, x2, y2, z2): every position of the box, x fastest, then y, then z. */
    public static Iterable<BlockPos> m_121976_(int x1, int y1, int z1, int x2, int y2, int z2) {
        int minX = Math.min(x1, x2), minY = Math.min(y1, y2), minZ = Math.min(z1, z2);
        int sx = Math.abs(x2 - x1) + 1, sy = Math.abs(y2 - y1) + 1, sz = Math.abs(z2 - z1) + 1;
        long total = (long) sx * sy * sz;
        return () -> new Iterator<>() {
            private long i;
            @Override public boolean hasNext() { return i < total; }
            @Override public BlockPos next() {
                if (i >= total) throw new NoSuchElementException();
                long n = i++;
                int x = (int) (n % sx), y = (int) (n / sx % sy), z = (int) (n / sx / sy);
                return new BlockPos(minX + x, minY + y, minZ + z);
            }
        };
    }

    /** A BlockPos that can be moved in place. */
    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { this(0, 0, 0); }

        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }

        /** set(x, y, z) */
        public MutableBlockPos m_122178_(int x, int y, int z) {
            m_142451_(x); m_142448_(y); m_142443_(z);
            return this;
        }
        /** move(direction) */
        public MutableBlockPos m_122173_(Direction d) { return m_122175_(d, 1); }
        /** move(direction, n) */
        public MutableBlockPos m_122175_(Direction d, int n) {
            return m_122178_(m_123341_() + d.m_122429_() * n, m_123342_() + d.m_122430_() * n, m_123343_() + d.m_122431_() * n);
        }
        /** move(dx, dy, dz) */
        public MutableBlockPos m_122184_(int dx, int dy, int dz) {
            return m_122178_(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
        }

        /** offset(...) of a mutable pos returns a fresh immutable pos (never this). */
        @Override public BlockPos m_7918_(int dx, int dy, int dz) {
            return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
        }
        @Override public BlockPos m_7949_() { return new BlockPos(m_123341_(), m_123342_(), m_123343_()); }

        @Override protected MutableBlockPos m_142451_(int x) { super.m_142451_(x); return this; }
        @Override protected MutableBlockPos m_142448_(int y) { super.m_142448_(y); return this; }
        @Override protected MutableBlockPos m_142443_(int z) { super.m_142443_(z); return this; }
    }
}
