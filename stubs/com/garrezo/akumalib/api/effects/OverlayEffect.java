// Stand-in for akumalib's OverlayEffect: an MMnM effect that tints the body of whoever has it (the tint is client-side).
package com.garrezo.akumalib.api.effects;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffectCategory;
import xyz.pixelatedw.mineminenomi.effects.BaseEffect;

public class OverlayEffect extends BaseEffect {
    private final boolean removeable;

    /** {@code removeable}: whether milk / cleansing may take it off (BaseEffect.isRemoveable). */
    public OverlayEffect(MobEffectCategory category, int color, boolean removeable) {
        super(category, color);
        this.removeable = removeable;
    }

    @Override
    public boolean isRemoveable() {
        return this.removeable;
    }

    /** Colour drawn over the body for an instance with this duration and amplifier (null: none); default = the effect colour. */
    @Nullable
    public Color getBodyOverlayColor(int duration, int amplifier) {
        return new Color(this.m_19484_());
    }
}
