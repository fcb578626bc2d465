/*
 * Harmful, non-removable effect that pins its target in place. The constructor adds -100 to
 * Attributes.f_22279_ and -256 to jump height. Every tick, m_6742_ sets f_19794_ and zeroes
 * f_19789_, and m_6386_ clears f_19794_ again only once the entity no longer has the effect.
 */
package com.garrezo.awakenawakennomi.effects.sui;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import xyz.pixelatedw.mineminenomi.effects.BaseEffect;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

public class UndertowHeldEffect extends BaseEffect {

    public UndertowHeldEffect() {
        super(MobEffectCategory.HARMFUL, 0x39B7FF);

        this.m_19472_(Attributes.f_22279_, "a7d3c512-6e48-4b9f-b0c1-9f24e8a6d573", -100, AttributeModifier.Operation.ADDITION);
        this.m_19472_(ModAttributes.JUMP_HEIGHT.get(), "2c9f8e14-7b35-4a60-9d2e-5e1b7c3a4f86", -256, AttributeModifier.Operation.ADDITION);
    }

    @Override
    public boolean shouldUpdateClient() {
        return true;
    }

    @Override
    public boolean isRemoveable() {
        return false;
    }

    public boolean isBlockingSwings() {
        return true;
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        // The m_21023_ check leaves f_19794_ set if this effect is still present on the entity
        // when this runs.
        super.m_6386_(entity, attributeMap, amplifier);
        // restore collision once the effect is gone
        if (!entity.m_21023_(this))
            entity.f_19794_ = false;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // no collision and no fall damage while held
        entity.f_19794_ = true;
        // Resetting f_19789_ on every tick stops it from building up over the whole time the
        // effect lasts.
        entity.f_19789_ = 0;
    }
}
