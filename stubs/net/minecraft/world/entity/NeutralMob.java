// Stand-in for Minecraft 1.20.1's NeutralMob: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity;

public interface NeutralMob {
}
