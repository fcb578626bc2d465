// Stand-in for Minecraft 1.20.1's Direction: only what awakenawakennomi calls, under SRG names.
package net.minecraft.core;

public enum Direction {
    DOWN, UP;

    public static enum Plane {
        HORIZONTAL;
    }
}
