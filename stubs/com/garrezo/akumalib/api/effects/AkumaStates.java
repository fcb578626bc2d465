// Stand-in for akumalib's AkumaStates: shared entity states (silenced, soaked, held effects) read by many kits.
package com.garrezo.akumalib.api.effects;

import com.garrezo.akumalib.init.AkumaEffects;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class AkumaStates {

    /** True while no sound reaches or leaves the entity (akumalib's SILENCED effect). */
    public static boolean silenced(LivingEntity entity) {
        return entity != null && entity.m_21023_(AkumaEffects.SILENCED.get());
    }

    /** True when the entity is in water or drenched (MMnM's WET, akumalib's SOAKED). */
    public static boolean soaked(LivingEntity entity) {
        if (entity == null)
            return false;
        return entity.m_20069_() || entity.m_21023_(ModEffects.WET.get()) || entity.m_21023_(AkumaEffects.SOAKED.get());
    }

    /** Can-use check for sound-based abilities: fails while the user is silenced. */
    public static Result canBeHeard(LivingEntity entity, IAbility ability) {
        if (silenced(entity))
            return Result.fail(Component.m_237115_("ability.akumalib.message.cannot_be_heard"));
        return Result.success();
    }

    /** Puts the entity in the state {@code effect} for {@code ticks} (hidden); a longer running instance is kept. */
    public static boolean hold(LivingEntity entity, MobEffect effect, int ticks) {
        if (entity == null || effect == null || ticks <= 0)
            return false;
        MobEffectInstance current = entity.m_21124_(effect);
        if (current != null && current.m_19557_() >= ticks)
            return false;
        return entity.m_7292_(new MobEffectInstance(effect, ticks, 0, false, false));
    }
}
