/*
 * Beneficial counterpart to the negative hormonal effect, in the same Horu color. It adds a flat 2
 * to jump height, fall resistance and two vanilla attributes, and raises one more vanilla
 * attribute by half its base, all under one UUID string.
 */
package com.garrezo.awakenawakennomi.effects.hormonal;

import com.garrezo.awakenawakennomi.abilities.horuhorunomi.HoruHelper;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import xyz.pixelatedw.mineminenomi.init.ModAttributes;

public class PositiveHormonalEffect extends HormonalEffect {
    protected String UUID = "7e2a1b4c-3d5f-4a6b-8c9d-0e1f2a3b4c5d";

    public PositiveHormonalEffect() {
        super(MobEffectCategory.BENEFICIAL, HoruHelper.HORU_COLOR.getRGB());

        this.m_19472_((Attribute) ModAttributes.JUMP_HEIGHT.get(), UUID, 2.0, AttributeModifier.Operation.ADDITION);
        this.m_19472_((Attribute) ModAttributes.FALL_RESISTANCE.get(), UUID, 2.0, AttributeModifier.Operation.ADDITION);

        // MULTIPLY_BASE adds amount times base, so a base of 0.1 gains 0.05 here and ends at 0.15
        // before any MULTIPLY_TOTAL modifiers.
        this.m_19472_(Attributes.f_22279_, UUID, 0.5, AttributeModifier.Operation.MULTIPLY_BASE);
        this.m_19472_(Attributes.f_22284_, UUID, 2.0, AttributeModifier.Operation.ADDITION);
        this.m_19472_(Attributes.f_22285_, UUID, 2.0, AttributeModifier.Operation.ADDITION);
    }
}
