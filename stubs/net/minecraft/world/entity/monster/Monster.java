// Stand-in for Minecraft 1.20.1's Monster: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.monster;

public class Monster extends net.minecraft.world.entity.PathfinderMob {
}
