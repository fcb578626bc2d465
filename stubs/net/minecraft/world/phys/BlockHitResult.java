// Stand-in for Minecraft 1.20.1's BlockHitResult: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.phys;

public class BlockHitResult extends net.minecraft.world.phys.HitResult {
}
