// Stand-in for Minecraft 1.20.1's ArmorStand: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.decoration;

public class ArmorStand extends net.minecraft.world.entity.LivingEntity {
}
