package com.garrezo.awakenawakennomi.abilities.awaawanomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Shared pieces of the Awa Awa no Mi awakening: the unlock check, the soap colour,
 * washing a target and the Squeaky Clean lookup.
 */
public class AwaHelper {
    // soapy lavender, same as the bubble projectile
    public static final Color COLOR = new Color(209, 197, 234, 75);

    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.AWA_AWA_NO_MI);
    }

    /** Gives the target Washed for {@code ticks}, unless a longer Washed is already on it. */
    public static void wash(LivingEntity target, int ticks) {
        MobEffectInstance washed = target.m_21124_(ModEffects.WASHED.get());
        if (washed != null && washed.m_19557_() >= ticks)
            return;
        target.m_7292_(new MobEffectInstance(ModEffects.WASHED.get(), ticks, 0, false, true, true));
    }

    /** The user's passive Squeaky Clean instance, or null if it has none. */
    @Nullable
    public static SqueakyCleanAbility getSqueakyClean(LivingEntity entity) {
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        if (props == null)
            return null;
        return props.getPassiveAbility(SqueakyCleanAbility.INSTANCE.get());
    }
}
