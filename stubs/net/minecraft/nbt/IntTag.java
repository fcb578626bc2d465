// Stand-in for Minecraft 1.20.1's IntTag: only what awakenawakennomi calls, under SRG names.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private final int data;

    private IntTag(int data) { this.data = data; }

    /** valueOf(int) */
    public static IntTag m_128679_(int data) { return new IntTag(data); }

    public byte m_7060_() { return 3; }
    public IntTag m_6426_() { return this; }
    public Number m_8103_() { return Integer.valueOf(data); }

    @Override public String toString() { return data + ""; }
}
