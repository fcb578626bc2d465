/*
 * A harmful marker effect that freezes horizontal movement. The constructor registers a -1.0
 * MULTIPLY_TOTAL modifier on Attributes.f_22279_ under a fixed UUID, and m_6742_ zeroes x and z
 * motion while keeping y. m_6584_ returns true for every tick count, and getBodyTexture supplies
 * the body overlay texture.
 */
package com.garrezo.awakenawakennomi.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;
import com.garrezo.awakenawakennomi.init.AwakenResources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import xyz.pixelatedw.mineminenomi.api.effects.ITextureOverlayEffect;

public class WaxPetrifyEffect extends MarkerEffect implements ITextureOverlayEffect {

    private static final UUID SPEED_MODIFIER_UUID = UUID.fromString("a3d4e7f1-8c2b-4b9e-9f1a-0d5c6e7f8a9b");

    public WaxPetrifyEffect() {
        super(MobEffectCategory.HARMFUL, 0xFFDEA0, false);
        // MULTIPLY_TOTAL with -1.0 multiplies the final value by (1 - 1), so the attribute ends at
        // zero whatever its base.
        this.m_19472_(Attributes.f_22279_, SPEED_MODIFIER_UUID.toString(), -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    /**
     * Stops horizontal movement while keeping vertical velocity, so the entity still falls.
     */
    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        entity.m_20334_(0.0, entity.m_20184_().f_82480_, 0.0);
    }

    @Override
    public boolean m_6584_(int ticks, int amplifier) {
        return true;
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(entity, attributeMap, amplifier);
    }

    @Override
    public ResourceLocation getBodyTexture(int duration, int amplifier) {
        return AwakenResources.WAX_PETRIFY;
    }
}
