// Stand-in for Minecraft 1.20.1's ChatFormatting: only what awakenawakennomi calls, under SRG names.
package net.minecraft;

public enum ChatFormatting {
    AQUA, BLUE, DARK_GRAY, DARK_PURPLE, DARK_RED, GOLD, GRAY, GREEN, LIGHT_PURPLE, RED, WHITE, YELLOW;
}
