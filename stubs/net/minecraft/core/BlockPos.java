// Stand-in for Minecraft 1.20.1's BlockPos: only what awakenawakennomi calls, under SRG names.
package net.minecraft.core;

public class BlockPos extends net.minecraft.core.Vec3i {

    public static class MutableBlockPos extends net.minecraft.core.BlockPos {
    }
}
