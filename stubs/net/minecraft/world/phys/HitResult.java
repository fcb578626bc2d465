// Stand-in for Minecraft 1.20.1's HitResult: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.phys;

public class HitResult {

    public static enum Type {
        BLOCK, MISS;
    }
}
