// Stand-in for Minecraft 1.20.1's ChatFormatting: only what awakenawakennomi calls, under SRG names.
package net.minecraft;

/** Chat colours (code char + RGB), as used by Style. */
public enum ChatFormatting {
    /**
     * This is only a subset; Minecraft also has black, the dark blues and greens, the text styles
     * and RESET.
     */
    DARK_PURPLE('5', 0xAA00AA), GOLD('6', 0xFFAA00), GRAY('7', 0xAAAAAA), DARK_GRAY('8', 0x555555),
    DARK_RED('4', 0xAA0000), BLUE('9', 0x5555FF), GREEN('a', 0x55FF55), AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555), LIGHT_PURPLE('d', 0xFF55FF), YELLOW('e', 0xFFFF55), WHITE('f', 0xFFFFFF);

    private final char code;
    private final int color;

    ChatFormatting(char code, int color) {
        this.code = code;
        this.color = color;
    }

    @Override public String toString() { return "\u00a7" + code; }
}
