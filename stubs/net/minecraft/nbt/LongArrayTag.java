// Stand-in for Minecraft 1.20.1's LongArrayTag: only what awakenawakennomi calls, under SRG names.
package net.minecraft.nbt;

import java.util.Arrays;

public class LongArrayTag implements Tag {
    private final long[] data;

    public LongArrayTag(long[] data) { this.data = data; }

    /** getAsLongArray() */
    public long[] m_128851_() { return data; }

    public byte m_7060_() { return TAG_LONG_ARRAY; }
    public LongArrayTag m_6426_() { return new LongArrayTag(data.clone()); }

    @Override public boolean equals(Object o) { return o instanceof LongArrayTag t && Arrays.equals(t.data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
    /**
     * Prints [L;1,2] here, without the L suffix that Minecraft gives each value ([L;1L,2L]).
     */
    @Override public String toString() { return "[L;" + Arrays.toString(data).replaceAll("[\\[\\] ]", "") + "]"; }
}
