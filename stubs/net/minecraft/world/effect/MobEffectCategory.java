// Stand-in for Minecraft 1.20.1's MobEffectCategory: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL;
}
