// Stand-in for Minecraft 1.20.1's Heightmap: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level.levelgen;

public class Heightmap {

    public static enum Types {
        MOTION_BLOCKING_NO_LEAVES, WORLD_SURFACE;
    }
}
