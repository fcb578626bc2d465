// Stand-in for Minecraft 1.20.1's ByteTag: only what awakenawakennomi calls, under SRG names.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private final byte data;

    private ByteTag(byte data) { this.data = data; }

    /** valueOf(byte) */
    public static ByteTag m_128266_(byte data) { return new ByteTag(data); }

    public byte m_7060_() { return 1; }
    public ByteTag m_6426_() { return this; }
    public Number m_8103_() { return Byte.valueOf(data); }

    @Override public String toString() { return data + "b"; }
}
