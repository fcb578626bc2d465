// Stand-in for Minecraft 1.20.1's LivingEntity: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity;

public class LivingEntity extends net.minecraft.world.entity.Entity {
}
