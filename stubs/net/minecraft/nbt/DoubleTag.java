// Stand-in for Minecraft 1.20.1's DoubleTag: only what awakenawakennomi calls, under SRG names.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private final double data;

    private DoubleTag(double data) { this.data = data; }

    /** valueOf(double) */
    public static DoubleTag m_128500_(double data) { return new DoubleTag(data); }

    public byte m_7060_() { return 6; }
    public DoubleTag m_6426_() { return this; }
    public Number m_8103_() { return Double.valueOf(data); }

    @Override public String toString() { return data + "d"; }
}
