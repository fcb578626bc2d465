// Stand-in for Minecraft 1.20.1's AgeableMob: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity;

public class AgeableMob extends net.minecraft.world.entity.PathfinderMob {
}
