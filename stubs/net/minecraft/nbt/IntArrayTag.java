// Stand-in for Minecraft 1.20.1's IntArrayTag: only what awakenawakennomi calls, under SRG names.
package net.minecraft.nbt;

import java.util.Arrays;

/**
 * Not a list of IntTag elements here, unlike Minecraft, where IntArrayTag is one.
 */
public class IntArrayTag implements Tag {
    private final int[] data;

    public IntArrayTag(int[] data) { this.data = data; }

    /** getAsIntArray() */
    public int[] m_128648_() { return data; }

    public byte m_7060_() { return TAG_INT_ARRAY; }
    public IntArrayTag m_6426_() { return new IntArrayTag(data.clone()); }

    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
    @Override public String toString() { return "[I;" + Arrays.toString(data).replaceAll("[\\[\\] ]", "") + "]"; }
}
