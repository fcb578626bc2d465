// Stand-in for Minecraft 1.20.1's Mob: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity;

public class Mob extends net.minecraft.world.entity.LivingEntity {
}
