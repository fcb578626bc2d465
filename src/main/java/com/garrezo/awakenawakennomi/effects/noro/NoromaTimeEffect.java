/*
 * Harmful effect with a fixed literal color that subtracts TIME_CUT from the time progression
 * attribute and reports that it cannot be removed.
 */
package com.garrezo.awakenawakennomi.effects.noro;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import xyz.pixelatedw.mineminenomi.effects.BaseEffect;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

public class NoromaTimeEffect extends BaseEffect {

    /**
     * Subtracted as a flat ADDITION, so a time progression of 1.0 drops to 0.4.
     */
    public static final double TIME_CUT = 0.6;

    public NoromaTimeEffect() {
        super(MobEffectCategory.HARMFUL, 0xD34CB0);

        this.m_19472_(
                (Attribute) ModAttributes.TIME_PROGRESSION.get(),
                "3e8c2a71-d95b-4f06-a1c4-7b2e9f5d0c38",
                -TIME_CUT,
                AttributeModifier.Operation.ADDITION
        );
    }

    public boolean shouldUpdateClient() {
        return true;
    }

    @Override
    public boolean isRemoveable() {
        return false;
    }
}
