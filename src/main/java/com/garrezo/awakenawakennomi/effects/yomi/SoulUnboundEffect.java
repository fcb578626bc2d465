/*
 * Defines a beneficial status effect that raises one attribute by 30 percent of its total through
 * a modifier with a fixed id. It asks for client updates and cannot be removed.
 */
package com.garrezo.awakenawakennomi.effects.yomi;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import xyz.pixelatedw.mineminenomi.effects.BaseEffect;

// mineminenomi APIs

public class SoulUnboundEffect extends BaseEffect {

    public SoulUnboundEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x7DDC71);
        // MULTIPLY_TOTAL with 0.3 scales the final value by 1.3, so 0.1 becomes 0.13.
        this.m_19472_(Attributes.f_22279_, "4b8e1d72-9a36-4c05-b7f2-6e1a3d8c9b40", 0.3,
                AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    public boolean shouldUpdateClient() {
        return true;
    }

    @Override
    public boolean isRemoveable() {
        return false;
    }
}
