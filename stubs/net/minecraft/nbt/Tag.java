// Stand-in for Minecraft 1.20.1's Tag: only what awakenawakennomi calls, under SRG names.
package net.minecraft.nbt;

/** An NBT value. Type ids as in MC: 1 byte, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound, 11 int[], 12 long[]; 99 = any number. */
public interface Tag {
    byte TAG_END = 0, TAG_BYTE = 1, TAG_SHORT = 2, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_DOUBLE = 6,
            TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11, TAG_LONG_ARRAY = 12, TAG_ANY_NUMERIC = 99;

    /** getId() */
    byte m_7060_();

    /** copy() */
    Tag m_6426_();

    /** getAsString() */
    default String m_7916_() { return toString(); }
}
