// Stand-in for Minecraft 1.20.1's Enemy: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
