// Stand-in for Minecraft 1.20.1's PathfinderMob: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity;

public class PathfinderMob extends net.minecraft.world.entity.Mob {
}
