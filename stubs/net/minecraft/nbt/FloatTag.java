// Stand-in for Minecraft 1.20.1's FloatTag: only what awakenawakennomi calls, under SRG names.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private final float data;

    private FloatTag(float data) { this.data = data; }

    /** valueOf(float) */
    public static FloatTag m_128566_(float data) { return new FloatTag(data); }

    public byte m_7060_() { return 5; }
    public FloatTag m_6426_() { return this; }
    public Number m_8103_() { return Float.valueOf(data); }

    @Override public String toString() { return data + "f"; }
}
