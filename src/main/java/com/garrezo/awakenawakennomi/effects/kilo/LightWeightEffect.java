/*
 * Beneficial Kilo-colored counterpart to the heavy weight effect, with four modifiers under one
 * UUID string. It adds 6 to jump height, a flat 5000 to fall resistance and 1 to one vanilla
 * attribute, and raises another vanilla attribute by half its base.
 */
package com.garrezo.awakenawakennomi.effects.kilo;

import com.garrezo.awakenawakennomi.abilities.kilokilonomi.KiloHelper;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import xyz.pixelatedw.mineminenomi.init.ModAttributes;

public class LightWeightEffect extends KiloEffect {

    protected String UUID = "1a2b3c4d-5e6f-7a8b-9c0d-1e2f3a4b5c6d";

    public LightWeightEffect() {
        super(MobEffectCategory.BENEFICIAL, KiloHelper.KILO_COLOR.getRGB());
        this.m_19472_((Attribute) ModAttributes.JUMP_HEIGHT.get(), UUID, 6.0, AttributeModifier.Operation.ADDITION);
        this.m_19472_((Attribute) ModAttributes.FALL_RESISTANCE.get(), UUID, 5000.0, AttributeModifier.Operation.ADDITION);
        this.m_19472_(Attributes.f_22283_, UUID, 1.0, AttributeModifier.Operation.ADDITION);
        // With MULTIPLY_BASE at 0.5, a base of 0.1 becomes 0.15 before any MULTIPLY_TOTAL
        // modifiers.
        this.m_19472_(Attributes.f_22279_, UUID, 0.5, AttributeModifier.Operation.MULTIPLY_BASE);
    }
}
