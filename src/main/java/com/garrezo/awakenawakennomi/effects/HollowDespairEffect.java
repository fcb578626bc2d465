/*
 * Harmful effect that lowers two attributes through multiplicative modifiers while active. It also
 * refreshes blindness once a second, so the target stays blind for as long as the effect runs.
 */
package com.garrezo.awakenawakennomi.effects;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import xyz.pixelatedw.mineminenomi.effects.BaseEffect;

/** Hollow Shroud's despair: the target is weaker, slower and blind while it lasts. */
public class HollowDespairEffect extends BaseEffect {

    public HollowDespairEffect() {
        super(MobEffectCategory.HARMFUL, 0x6E5A8C);
        // Scales the total by −30% (×0.7); the fixed UUIDs let the modifiers be found and removed
        // when the effect ends.
        this.m_19472_(Attributes.f_22281_, "9b3f6a1c-2d7e-4c85-b0a4-5e8f1d2c7a63", -0.3, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22279_, "4e7a2b9d-8c1f-4a36-95d2-0b6c3e8f1a74", -0.25, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Fires once every 20 ticks of remaining duration.
        return duration % 20 == 0;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Each 40-tick blindness outlasts the 20-tick gap, so blindness never breaks while this
        // effect runs. It can last up to 40 ticks after the effect ends.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false, false));
    }
}
