/*
 * A beneficial overlay effect that scales four attributes with MULTIPLY_TOTAL modifiers and tints
 * the body with KobuHelper.COLOR.
 */
package com.garrezo.awakenawakennomi.effects;

import com.garrezo.akumalib.api.effects.OverlayEffect;
import com.garrezo.awakenawakennomi.abilities.kobukobunomi.KobuHelper;

import java.awt.Color;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.init.ModAttributes;

public class BattlefieldResonanceEffect extends OverlayEffect {

    public BattlefieldResonanceEffect() {
        super(MobEffectCategory.BENEFICIAL, new Color(155, 22, 22).getRGB(), true);
        // MULTIPLY_TOTAL multiplies the final value by one plus the amount, so 0.5 gives 1.5
        // times, for example 4.0 becomes 6.0.
        this.m_19472_(Attributes.f_22281_, "ce886d02-256d-4446-8976-067234cf0ce4", 0.5d, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22279_, "4a55fabe-3755-4be6-ba01-950202271a26", 0.5d, AttributeModifier.Operation.MULTIPLY_TOTAL);
        // An amount of 0.25 gives 1.25 times, so a total of 4.0 becomes 5.0.
        this.m_19472_(Attributes.f_22283_, "c5ff72cc-fdde-4f0b-bb6b-193c254cf1bc", 0.25d, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(ModAttributes.JUMP_HEIGHT.get(), "d7a83e14-22bc-4c97-af01-b84e15f70d38", 0.5d, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Nullable
    @Override
    public Color getBodyOverlayColor(int durationTicks, int amplifier) {
        // Returns the same color whatever the duration or amplifier.
        return KobuHelper.COLOR;
    }
}
