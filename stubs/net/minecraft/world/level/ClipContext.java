// Stand-in for Minecraft 1.20.1's ClipContext: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level;

public class ClipContext {

    public static enum Block {
        COLLIDER;
    }

    public static enum Fluid {
        ANY, NONE;
    }
}
