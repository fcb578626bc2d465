/*
 * Beneficial effect with no tick logic of its own. Its whole behaviour is the three attribute
 * modifiers attached in the constructor, plus a body overlay texture supplied through
 * ITextureOverlayEffect while the effect lasts.
 */
package com.garrezo.awakenawakennomi.effects;

import com.garrezo.awakenawakennomi.init.AwakenResources;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import xyz.pixelatedw.mineminenomi.api.effects.ITextureOverlayEffect;
import xyz.pixelatedw.mineminenomi.effects.BaseEffect;

/** Nightmare Banquet's boost for the user's own shadows: stronger, faster and tougher. */
public class ShadowBoostEffect extends BaseEffect implements ITextureOverlayEffect {

    public ShadowBoostEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x2B1B3D);
        // At amplifier 0, MULTIPLY_TOTAL scales the final value by 1 + amount, so 0.5 turns 10
        // into 15 and the 0.25 below turns 0.2 into 0.25; ADDITION simply adds a flat 6.
        this.m_19472_(Attributes.f_22281_, "5a9c1e7b-3f2d-4b68-8e04-6d7a2c1f9b38", 0.5, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22279_, "8d2b6f4a-1c9e-47a5-b3d0-2e5f8a7c1d96", 0.25, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22284_, "c7e1a5d3-9b4f-4c02-8a6e-1f3d5b9c7e24", 6.0, AttributeModifier.Operation.ADDITION);
    }

    @Override
    public ResourceLocation getBodyTexture(int duration, int amplifier) {
        return AwakenResources.SHADOW_BOOST;
    }
}
