/*
 * Harmful effect in the Horu color that applies six attribute modifiers under one UUID string. One
 * vanilla attribute loses a fifth of its base, and two others drop by a flat 4. A fourth vanilla
 * attribute, mining speed and regeneration rate are each scaled down by MULTIPLY_TOTAL.
 */
package com.garrezo.awakenawakennomi.effects.hormonal;

import com.garrezo.awakenawakennomi.abilities.horuhorunomi.HoruHelper;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import xyz.pixelatedw.mineminenomi.init.ModAttributes;

public class NegativeHormonalEffect extends HormonalEffect {
    /**
     * Field initializers run after super() returns but before the rest of the constructor body, so
     * this string is already set when the modifiers below read it.
     */
    protected String UUID = "8f3b2c1d-4e5f-6a7b-8c9d-0e1f2a3b4c5e";

    public NegativeHormonalEffect() {
        super(MobEffectCategory.HARMFUL, HoruHelper.HORU_COLOR.getRGB());

        this.m_19472_(Attributes.f_22279_, UUID, -0.2, AttributeModifier.Operation.MULTIPLY_BASE);
        this.m_19472_(Attributes.f_22284_, UUID, -4.0, AttributeModifier.Operation.ADDITION);
        this.m_19472_(Attributes.f_22285_, UUID, -4.0, AttributeModifier.Operation.ADDITION);
        this.m_19472_(Attributes.f_22281_, UUID, -0.2, AttributeModifier.Operation.MULTIPLY_TOTAL);

    // MULTIPLY_TOTAL with -0.25 multiplies the final value by 0.75, so a mining speed of 4.0
    // becomes 3.0.
    this.m_19472_((Attribute) ModAttributes.MINING_SPEED.get(), UUID, -0.25, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_((Attribute) ModAttributes.REGEN_RATE.get(), UUID, -0.25, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
