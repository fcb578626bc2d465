/*
 * Harmful effect whose only behaviour is the six attribute modifiers attached in its constructor.
 * Four of them multiply base values and two multiply totals.
 */
package com.garrezo.awakenawakennomi.effects.sound;

import com.garrezo.awakenawakennomi.abilities.goegoenomi.GoeHelper;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import xyz.pixelatedw.mineminenomi.effects.BaseEffect;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

public class DeafenedEffect extends BaseEffect {

    /**
     * One UUID string is shared by all six modifiers, each on a different attribute.
     */
    protected String UUID = "9a8b7c6d-5e4f-3a2b-1c0d-9e8f7a6b5c4d";

    public DeafenedEffect() {
        super(MobEffectCategory.HARMFUL, GoeHelper.GOE_COLOR.getRGB());

        m_19472_(Attributes.f_22279_, UUID, -0.2, AttributeModifier.Operation.MULTIPLY_BASE);
        m_19472_(Attributes.f_22281_, UUID, -0.2, AttributeModifier.Operation.MULTIPLY_BASE);
        m_19472_(Attributes.f_22284_, UUID, -0.25, AttributeModifier.Operation.MULTIPLY_BASE);
        m_19472_(Attributes.f_22285_, UUID, -0.1, AttributeModifier.Operation.MULTIPLY_BASE);
        // MULTIPLY_TOTAL scales the final value after the other modifiers, so mining speed 2.0
        // becomes 1.5 and regen rate is halved.
        m_19472_(ModAttributes.MINING_SPEED.get(), UUID, -0.25, AttributeModifier.Operation.MULTIPLY_TOTAL);
        m_19472_(ModAttributes.REGEN_RATE.get(), UUID, -0.5, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
