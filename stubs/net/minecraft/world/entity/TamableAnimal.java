// Stand-in for Minecraft 1.20.1's TamableAnimal: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity;

public class TamableAnimal extends net.minecraft.world.entity.animal.Animal {
}
