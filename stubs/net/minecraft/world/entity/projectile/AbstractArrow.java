// Stand-in for Minecraft 1.20.1's AbstractArrow: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.projectile;

public class AbstractArrow extends net.minecraft.world.entity.projectile.Projectile {
}
