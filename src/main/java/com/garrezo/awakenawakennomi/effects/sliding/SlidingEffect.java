/*
 * Abstract base for effects whose attribute modifiers are all attached once, in the constructor. A
 * friction modifier is always added by addition, and constructor arguments decide whether
 * modifiers on Attributes.f_22279_, step height and jump height are added too. Both shorter
 * constructors delegate to the full one with a speed modifier of 1.
 */
package com.garrezo.awakenawakennomi.effects.sliding;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;

import xyz.pixelatedw.mineminenomi.effects.BaseEffect;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

public abstract class SlidingEffect extends BaseEffect {

    /**
     * Fixed UUID strings, so every subclass registers its modifiers under these same four
     * identities.
     */
    private static final String FRICTION_UUID = "679d5c5a-1508-47f8-8bb2-b60de7c81d95";
    private static final String SPEED_UUID = "fd5db293-485a-46a3-8a7b-f508614f842a";
    private static final String STEP_HEIGHT_UUID = "6a5e4d3c-2b1a-0d9c-8b7a-6e5f4d3c2b1a";
    private static final String JUMP_HEIGHT_UUID = "7b6f5e4d-3c2b-1a0d-9c8b-7a6e5f4d3c2b";

    protected SlidingEffect(MobEffectCategory typeIn, int liquidColorIn, double frictionModifier) {
        // Defaults are speed modifier 1, with step height and jump prevention both enabled.
        this(typeIn, liquidColorIn, frictionModifier, 1, true, true);
    }

    protected SlidingEffect(MobEffectCategory typeIn, int liquidColorIn, double frictionModifier, boolean stepHeightEnabled, boolean preventJumpEnabled) {
        this(typeIn, liquidColorIn, frictionModifier, 1, stepHeightEnabled, preventJumpEnabled);
    }

    protected SlidingEffect(MobEffectCategory typeIn, int liquidColorIn, double frictionModifier, double speedModifier, boolean stepHeightEnabled, boolean preventJumpEnabled) {
        super(typeIn, liquidColorIn);

        this.m_19472_(ModAttributes.FRICTION.get(), FRICTION_UUID, frictionModifier, AttributeModifier.Operation.ADDITION);

        // A zero amount skips this modifier entirely, as SmoothWorldSlidingEffect passes. With
        // MULTIPLY_BASE, an amount of 1 adds the base value once more, so base 0.1 gains 0.1.
        if (speedModifier != 0) {
            this.m_19472_(Attributes.f_22279_, SPEED_UUID, speedModifier, AttributeModifier.Operation.MULTIPLY_BASE);
        }

        if (stepHeightEnabled) {
            this.m_19472_(ForgeMod.STEP_HEIGHT_ADDITION.get(), STEP_HEIGHT_UUID, 1, AttributeModifier.Operation.ADDITION);
        }

        if (preventJumpEnabled) {
            // Adding -5000 drives the jump height value below zero for any base under 5000.
            this.m_19472_(ModAttributes.JUMP_HEIGHT.get(), JUMP_HEIGHT_UUID, -5000, AttributeModifier.Operation.ADDITION);
        }
    }
}
