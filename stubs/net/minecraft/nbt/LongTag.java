// Stand-in for Minecraft 1.20.1's LongTag: only what awakenawakennomi calls, under SRG names.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long data;

    private LongTag(long data) { this.data = data; }

    /** valueOf(long) */
    public static LongTag m_128882_(long data) { return new LongTag(data); }

    public byte m_7060_() { return 4; }
    public LongTag m_6426_() { return this; }
    public Number m_8103_() { return Long.valueOf(data); }

    @Override public String toString() { return data + "L"; }
}
