/*
 * Base for the dismember effects: m_6584_ returns false for every duration and amplifier and
 * shouldUpdateClient returns true, and DismemberArmEffect and DismemberLegEffect inherit both
 * unchanged.
 */
package com.garrezo.awakenawakennomi.effects.dismantle;

import net.minecraft.world.effect.MobEffectCategory;

import xyz.pixelatedw.mineminenomi.effects.BaseEffect;

public abstract class DismemberEffect extends BaseEffect {

    protected DismemberEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    public boolean shouldUpdateClient() {
        return true;
    }
}
