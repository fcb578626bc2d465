/*
 * A harmful effect that drives one attribute to zero and reports true for client updates and for
 * swing blocking.
 */
package com.garrezo.awakenawakennomi.effects;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import xyz.pixelatedw.mineminenomi.effects.BaseEffect;

/** Stops all movement and blocks swings while the entity is flattened. */
public class FlattenedEffect extends BaseEffect {

    /**
     * A fixed UUID lets this modifier be matched by UUID when it is removed.
     */
    private static final String SPEED_MODIFIER_UUID = "5f1b2a4e-8c0d-4e6a-9b3f-7d2c1a0e4f55";

    public FlattenedEffect() {
        super(MobEffectCategory.HARMFUL, 0xFFFFFF);
        // -1.0 with MULTIPLY_TOTAL multiplies the total by one minus one, so any value, for
        // example 0.1, ends at 0 while the effect holds.
        this.m_19472_(Attributes.f_22279_, SPEED_MODIFIER_UUID, -1.0d, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public boolean shouldUpdateClient() {
        return true;
    }

    @Override
    public boolean isBlockingSwings() {
        return true;
    }
}
