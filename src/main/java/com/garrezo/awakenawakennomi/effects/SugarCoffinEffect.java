/*
 * Harmful effect whose tick hook runs on every call. It pins the entity's motion on both sides,
 * and on the server only it crushes the entity each time f_19797_ is a multiple of 20.
 */
package com.garrezo.awakenawakennomi.effects;

import com.garrezo.awakenawakennomi.init.AwakenDamageSources;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import xyz.pixelatedw.mineminenomi.effects.BaseEffect;

/** Shut in a hard candy coffin: no moving, turning or attacking, and crushed every second. */
public class SugarCoffinEffect extends BaseEffect {

    public static final float CRUSH_DAMAGE = 20.0F;

    public SugarCoffinEffect() {
        super(MobEffectCategory.HARMFUL, 0xF7A8D0);
        // MULTIPLY_TOTAL with -1.0 multiplies the value by 1 + (-1) = 0 at amplifier 0.
        this.m_19472_(Attributes.f_22279_, "0f5e8a3b-7c2d-4e91-a6b8-3d1c9e7f2a50", -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Zeroes the first and third components and keeps the second only when it is negative, so
        // -0.3 stays while 0.4 becomes 0.
        entity.m_20334_(0.0, Math.min(0.0, entity.m_20184_().f_82480_), 0.0);
        if (!entity.m_9236_().m_5776_() && entity.f_19797_ % 20 == 0) {
            entity.f_19802_ = 0;
            entity.m_6469_(AwakenDamageSources.get(entity.m_9236_()).sugarCoffin(), CRUSH_DAMAGE);
        }
    }

    @Override
    public boolean isBlockingSwings() {
        return true;
    }

    @Override
    public boolean isBlockingRotation() {
        return true;
    }
}
