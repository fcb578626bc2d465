/*
 * Abstract base for the Kilo weight effects; it adds nothing beyond passing category and color to
 * BaseEffect.
 */
package com.garrezo.awakenawakennomi.effects.kilo;

import net.minecraft.world.effect.MobEffectCategory;

import xyz.pixelatedw.mineminenomi.effects.BaseEffect;

public abstract class KiloEffect extends BaseEffect {
    public KiloEffect(MobEffectCategory typeIn, int liquidColorIn) {
        super(typeIn, liquidColorIn);
    }
}
