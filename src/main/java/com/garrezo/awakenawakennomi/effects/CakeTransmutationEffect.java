/*
 * A harmful effect that scales one attribute down and reports true for client updates and for
 * swing blocking.
 */
package com.garrezo.awakenawakennomi.effects;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import xyz.pixelatedw.mineminenomi.effects.BaseEffect;

/** Slows movement and blocks swings while the target is turned into cake. */
public class CakeTransmutationEffect extends BaseEffect {

    /**
     * A fixed UUID gives the modifier a constant identity, so it can be matched by UUID on
     * removal.
     */
    private static final String SPEED_MODIFIER_UUID = "b7d8e3f2-5c8a-4b1d-a4f9-6e7c8d9e0f1a";

    public CakeTransmutationEffect() {
        super(MobEffectCategory.HARMFUL, 0xA9F85B);
        // An amount of -0.35 with MULTIPLY_TOTAL leaves 65 percent of the total, so 0.1 becomes
        // 0.065.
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
