/*
 * Harmful effect that deals magma damage once a second, with no overlay. playExtinguishSound is a
 * helper for callers that end the effect.
 */
package com.garrezo.awakenawakennomi.effects;

import com.garrezo.awakenawakennomi.init.AwakenDamageSources;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.effects.BaseEffect;

/** Magma stuck to the body: burns every second, harder with the amplifier. */
public class MagmaBurnEffect extends BaseEffect {

    public MagmaBurnEffect() {
        super(MobEffectCategory.HARMFUL, 0xC2410C);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Fires when the remaining duration is a multiple of 20.
        return duration % 20 == 0;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (entity.m_9236_().m_5776_())
            return;
        // Damage is applied only on the server and is 2 + amplifier, e.g. amplifier 0 gives 2 per
        // second.
        entity.m_6469_(AwakenDamageSources.get(entity.m_9236_()).magmaBurn(), 2.0F + amplifier);
    }

    public void playExtinguishSound(LivingEntity entity) {
        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 1.0F, 0.7F);
    }
}
