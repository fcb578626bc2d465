package com.garrezo.awakenawakennomi.abilities.horohoronomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

public class HoroHelper {

    public static Color HORO_COLOR = new Color(232, 246, 165, 150);

    /**
     * Negative lasts this many times longer while the user's Hollow Shroud
     * is active.
     */
    public static final int NEGATIVE_MULTIPLIER = 2;

    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.HORO_HORO_NO_MI);
    }

    /**
     * The user's Hollow Shroud, or {@code null} when the user doesn't have it
     * or it can't currently be used.
     */
    @Nullable
    public static HollowShroudAbility getActiveShroud(LivingEntity user) {
        // An entity without ability data has no shroud.
        IAbilityData props = (IAbilityData) AbilityCapability.get(user).orElse(null);
        if (props == null) {
            return null;
        }
        HollowShroudAbility shroud = props.getPassiveAbility(HollowShroudAbility.INSTANCE.get());
        // A shroud the user has but cannot currently use does not count, so it gives no Negative
        // bonus.
        return shroud != null && !shroud.canUse(user).isFail() ? shroud : null;
    }

    /**
     * Applies {@link ModEffects#NEGATIVE} to {@code target}, extended by
     * {@link #NEGATIVE_MULTIPLIER} while {@code user} has the Hollow Shroud
     * active.
     */
    public static void applyNegative(@Nullable LivingEntity user, LivingEntity target, int ticks) {
        // Example: 60 ticks become 120 while the shroud counts. A null user always gets the base
        // ticks.
        int duration = user != null && getActiveShroud(user) != null ? ticks * NEGATIVE_MULTIPLIER : ticks;
        target.m_7292_(new MobEffectInstance(ModEffects.NEGATIVE.get(), duration, 0));
    }
}
