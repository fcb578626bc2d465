package com.garrezo.awakenawakennomi.effects;

import com.garrezo.awakenawakennomi.init.AwakenDamageSources;
import com.garrezo.awakenawakennomi.init.AwakenEffects;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import xyz.pixelatedw.mineminenomi.effects.BaseEffect;

/**
 * Rust eating at the body: the amplifier is the rust level ({@code SabiHelper.getRustLevel}). Each level weakens the
 * armor, and every few seconds the rust bites.
 */
public class RustEffect extends BaseEffect {

    public static final int MAX_RUST_LEVEL = 10;
    public static final int DURATION = 20 * 20;

    public RustEffect() {
        super(MobEffectCategory.HARMFUL, 0x8B4513);
        this.m_19472_(Attributes.f_22284_, "6c1d2f0a-5e3b-4b7a-9d48-2a1f7c3e9b05", -1.0, AttributeModifier.Operation.ADDITION);
    }

    /** Adds rust levels to the target, capped at {@link #MAX_RUST_LEVEL}, and refreshes its duration. */
    public static void addRustStacks(LivingEntity target, int stacks) {
        MobEffectInstance current = target.m_21124_(AwakenEffects.RUST.get());
        int level = Math.min(MAX_RUST_LEVEL, (current == null ? 0 : current.m_19564_()) + stacks);
        if (current != null)
            target.m_21195_(AwakenEffects.RUST.get());
        target.m_7292_(new MobEffectInstance(AwakenEffects.RUST.get(), DURATION, level, false, true, true));
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return duration % 60 == 0;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (entity.m_9236_().m_5776_())
            return;
        entity.m_6469_(AwakenDamageSources.get(entity.m_9236_()).rust(), amplifier);
    }
}
