// Stand-in for Minecraft 1.20.1's Animal: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.animal;

public class Animal extends net.minecraft.world.entity.AgeableMob {
}
