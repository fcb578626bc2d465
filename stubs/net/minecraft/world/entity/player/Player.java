// Stand-in for Minecraft 1.20.1's Player: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.player;

public class Player extends net.minecraft.world.entity.LivingEntity {
}
