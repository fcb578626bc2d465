// Stand-in for Minecraft 1.20.1's Projectile: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.projectile;

public class Projectile extends net.minecraft.world.entity.Entity {
}
