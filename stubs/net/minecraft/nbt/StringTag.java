// Stand-in for Minecraft 1.20.1's StringTag: only what awakenawakennomi calls, under SRG names.
package net.minecraft.nbt;

import java.util.Objects;

public class StringTag implements Tag {
    private final String data;

    private StringTag(String data) { this.data = Objects.requireNonNull(data, "Null string not allowed"); }

    /** valueOf(text) */
    public static StringTag m_129297_(String data) { return new StringTag(data); }

    public byte m_7060_() { return TAG_STRING; }
    public StringTag m_6426_() { return this; }
    @Override public String m_7916_() { return data; }

    @Override public boolean equals(Object o) { return o instanceof StringTag s && s.data.equals(data); }
    @Override public int hashCode() { return data.hashCode(); }
    /**
     * Always double-quoted here; Minecraft uses single quotes for text whose first quote character
     * is a double quote.
     */
    @Override public String toString() { return "\"" + data.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }
}
