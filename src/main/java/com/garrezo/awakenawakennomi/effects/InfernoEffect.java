/*
 * Harmful effect that deals inferno damage once a second, growing with the amplifier. It picks one
 * of five flame overlays from the amplifier. playExtinguishSound is a helper for callers that end
 * the effect.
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
 * Inferno burn: every second the target takes fire damage growing with its stacks (the amplifier, capped by
 * {@code NetsuHelper.MAX_INFERNO_STACKS}). The body overlay shows five tiers of flames.
 */
public class InfernoEffect extends BaseEffect implements ITextureOverlayEffect {

    /**
     * Flame overlays indexed by amplifier / 2, from the lowest tier up.
     */
    private static final ResourceLocation[] TIERS = { AwakenResources.INFERNO_1, AwakenResources.INFERNO_2,
            AwakenResources.INFERNO_3, AwakenResources.INFERNO_4, AwakenResources.INFERNO_5 };

    public InfernoEffect() {
        super(MobEffectCategory.HARMFUL, 0xE03A0B);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Fires when the remaining duration is a multiple of 20, i.e. once a second.
        return duration % 20 == 0;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Damage is applied only on the server.
        if (entity.m_9236_().m_5776_())
            return;
        // Damage is 1 + amplifier, e.g. amplifier 4 gives 5 per second, which ramps twice as fast
        // as friction.
        entity.m_6469_(AwakenDamageSources.get(entity.m_9236_()).inferno(), 1.0F + amplifier);
    }

    @Override
    public ResourceLocation getBodyTexture(int duration, int amplifier) {
        // Amplifiers 0–1 use tier 1, and 8 or more stay on tier 5.
        return TIERS[Math.min(TIERS.length - 1, amplifier / 2)];
    }

    public void playExtinguishSound(LivingEntity entity) {
        // Full-volume sound at normal pitch, unlike friction's quieter, higher-pitched one.
        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }
}
