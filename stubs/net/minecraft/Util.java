// Stand-in for Minecraft 1.20.1's Util: only what awakenawakennomi calls, under SRG names.
package net.minecraft;

import java.util.UUID;

public class Util {
    /** NIL_UUID */
    public static final UUID f_137441_ = new UUID(0L, 0L);
}
