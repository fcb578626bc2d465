/*
 * Abstract base shared by the positive and negative hormonal effects; it only passes category and
 * color to BaseEffect.
 */
package com.garrezo.awakenawakennomi.effects.hormonal;

import net.minecraft.world.effect.MobEffectCategory;

import xyz.pixelatedw.mineminenomi.effects.BaseEffect;

public abstract class HormonalEffect extends BaseEffect {
    public HormonalEffect(MobEffectCategory typeIn, int liquidColorIn) {
        super(typeIn, liquidColorIn);
    }
}
