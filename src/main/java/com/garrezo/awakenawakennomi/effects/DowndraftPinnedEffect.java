/*
 * Runs every tick, but only where m_5776_ is false. It clears two ability flags on players that
 * are neither m_7500_ nor m_5833_, adds a fixed downward push while m_20096_ is false, and resets
 * f_19789_. A constructor modifier cancels the jump-height attribute, because -1.0 with
 * MULTIPLY_TOTAL multiplies it by zero.
 */
package com.garrezo.awakenawakennomi.effects;

import com.garrezo.awakenawakennomi.abilities.ryuryunomi.pteranodon.DowndraftAbility;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.effects.BaseEffect;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/** Held down by Downdraft: pulls the entity towards the ground and takes away flight while active. */
public class DowndraftPinnedEffect extends BaseEffect {

    /**
     * Added to the velocity rather than set, so the push builds up: a f_82480_ of -0.1 becomes
     * -0.45 after one tick's addition.
     */
    private static final double PULL = 0.35d;

    public DowndraftPinnedEffect() {
        super(MobEffectCategory.HARMFUL, DowndraftAbility.WIND_COLOR.getRGB());
        // Prevents jumping
        this.m_19472_(ModAttributes.JUMP_HEIGHT.get(), "7c4f1a63-08d2-4a57-9f1e-6d3b5a2c8e14", -1.0d, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        Level level = livingEntity.m_9236_();
        // Returning here keeps every velocity and ability change on the side where m_5776_ is
        // false.
        if (level.m_5776_()) {
            return;
        }

        // Strip flight from players that are neither in creative nor spectator mode
        if (livingEntity instanceof Player player && !player.m_7500_() && !player.m_5833_()
            && (player.m_150110_().f_35935_ || player.m_150110_().f_35936_)) {
            player.m_150110_().f_35935_ = false;
            player.m_150110_().f_35936_ = false;
            // Reached only when at least one of the two flags was true, so m_6885_ is not called
            // again on every tick once both are clear.
            player.m_6885_();
        }

        if (!livingEntity.m_20096_()) {
            livingEntity.m_20256_(livingEntity.m_20184_().m_82520_(0.0d, -PULL, 0.0d));
            livingEntity.f_19812_ = true;
        }
        // Reset on every tick, even on the ground, so f_19789_ never builds up while the effect
        // holds.
        livingEntity.f_19789_ = 0.0f;
    }

    @Override
    public boolean shouldUpdateClient() {
        return true;
    }

    @Override
    public boolean isRemoveable() {
        // Reports false, so any removal path that checks isRemoveable leaves this effect in place.
        return false;
    }
}
