/*
 * Harmful effect that deals friction damage once a second, scaled by the amplifier. On the client
 * it picks one of five body overlays from the amplifier. playExtinguishSound is a helper for
 * callers that end the effect.
 */
package com.garrezo.awakenawakennomi.effects;

import com.garrezo.awakenawakennomi.init.AwakenDamageSources;
import com.garrezo.awakenawakennomi.init.AwakenResources;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.effects.ITextureOverlayEffect;
import xyz.pixelatedw.mineminenomi.effects.BaseEffect;

/**
 * Friction heat: every second the target burns for a little more per stack (the amplifier is the stack count, see
 * {@code KachiHelper.addFriction}). The body overlay glows hotter with the stacks.
 */
public class FrictionEffect extends BaseEffect implements ITextureOverlayEffect {

    /**
     * Overlay textures indexed by amplifier / 2, ordered from the lowest tier up.
     */
    private static final ResourceLocation[] TIERS = { AwakenResources.FRICTION_1, AwakenResources.FRICTION_2,
            AwakenResources.FRICTION_3, AwakenResources.FRICTION_4, AwakenResources.FRICTION_5 };

    public FrictionEffect() {
        super(MobEffectCategory.HARMFUL, 0xFF7A1F);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Effect ticks only when the remaining duration is a multiple of 20, i.e. once a second.
        return duration % 20 == 0;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Damage is applied only on the server.
        if (entity.m_9236_().m_5776_())
            return;
        // Damage is 1 + 0.5 per amplifier level, e.g. amplifier 3 gives 2.5.
        entity.m_6469_(AwakenDamageSources.get(entity.m_9236_()).friction(), 1.0F + amplifier * 0.5F);
    }

    @Override
    public ResourceLocation getBodyTexture(int duration, int amplifier) {
        // Amplifiers 0–1 use tier 1, 2–3 use tier 2, and 8 or more stay on tier 5.
        return TIERS[Math.min(TIERS.length - 1, amplifier / 2)];
    }

    public void playExtinguishSound(LivingEntity entity) {
        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 0.7F, 1.6F);
    }
}
