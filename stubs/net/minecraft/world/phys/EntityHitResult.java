// Stand-in for Minecraft 1.20.1's EntityHitResult: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.phys;

public class EntityHitResult extends net.minecraft.world.phys.HitResult {
}
