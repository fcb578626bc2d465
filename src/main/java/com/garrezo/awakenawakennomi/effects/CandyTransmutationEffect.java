package com.garrezo.awakenawakennomi.effects;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import xyz.pixelatedw.mineminenomi.effects.BaseEffect;

/** Slows movement and blocks swings while the target is turned into candy. */
public class CandyTransmutationEffect extends BaseEffect {

    /**
     * Distinct from the cake effect's UUID, so both slows can sit on one entity at once.
     */
    private static final String SPEED_MODIFIER_UUID = "a8c9f2e1-4d7b-4a9c-b3e8-5f6d7a8b9c0d";

    public CandyTransmutationEffect() {
        // The slow matches the cake effect: 65% of movement speed at amplifier 0.
        super(MobEffectCategory.HARMFUL, 0xFF69B4);
        // Apply a slow so the candy cannot move easily.
        this.m_19472_(Attributes.f_22279_, SPEED_MODIFIER_UUID, -0.35F, AttributeModifier.Operation.MULTIPLY_TOTAL);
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
