/*
 * A harmful effect built directly on MobEffect rather than BaseEffect that lowers two attributes
 * by the same fraction.
 */
package com.garrezo.awakenawakennomi.effects;

import com.garrezo.awakenawakennomi.abilities.sabisabinomi.SabiHelper;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class CorrodedEffect extends MobEffect {
    public static final float ARMOR_LOSS_PER_STACK = 0.05f;
    public static final int MAX_STACKS = 20;

    public CorrodedEffect() {
        super(MobEffectCategory.HARMFUL, SabiHelper.SABI_COLOR.getRGB());
        // -ARMOR_LOSS_PER_STACK with MULTIPLY_TOTAL leaves 95 percent of each total, so 20 becomes
        // 19; the modifier beside it uses the same amount.
        this.m_19472_(Attributes.f_22284_, "3b0f6d0e-8a52-4f7e-9a1d-6c2b5e7d9f41", -ARMOR_LOSS_PER_STACK, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22285_, "a4c1e2b7-5d38-4b6a-8f0e-1d9c7b3a6e52", -ARMOR_LOSS_PER_STACK, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
