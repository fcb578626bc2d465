package com.garrezo.awakenawakennomi.effects.size;

import com.garrezo.awakenawakennomi.init.AwakenAttributes;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import xyz.pixelatedw.mineminenomi.effects.BaseEffect;

/** Changes the wearer's size: {@code scale} is added to the SIZE attribute as a total multiplier. */
public class ShrinkEffect extends BaseEffect {

    public ShrinkEffect(MobEffectCategory category, int color, double scale, String uuid) {
        super(category, color);
        this.m_19472_(AwakenAttributes.SIZE.get(), uuid, scale, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
