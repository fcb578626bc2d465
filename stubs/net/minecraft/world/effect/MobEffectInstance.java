// Stand-in for Minecraft 1.20.1's MobEffectInstance: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.effect;

public class MobEffectInstance {
}
