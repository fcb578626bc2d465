/*
 * Static helpers for the Horu abilities: an awakening unlock check for HORU_HORU_NO_MI, a count of
 * active hormone effects that Hell Wink uses to scale its damage, and a lookup of the user's Iron
 * Constitution passive.
 */
package com.garrezo.awakenawakennomi.abilities.horuhorunomi;

import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

public class HoruHelper {

    /**
     * RGBA with an alpha of 50 out of 255, so the zone colour that Hormonal Fog takes from it is
     * mostly transparent.
     */
    public static Color HORU_COLOR = new Color(157, 83, 235, 50);

    public static boolean canUnlock(LivingEntity player) {
        return AwakenAbilityHelper.canUnlockAwakening(player, ModFruits.HORU_HORU_NO_MI);
    }

    /**
     * Number of distinct hormones currently active on the entity, out of the four checked here.
     */
    public static int countHormones(LivingEntity entity) {
        int count = 0;
        // Each of the four effects counts at most once, whatever its amplifier, so the result is
        // always between 0 and 4.
        for (MobEffect hormone : List.of(
                ModEffects.TENSION_HORMONE.get(),
                ModEffects.CHIYU_HORMONE.get(),
                ModEffects.GANMEN_SEICHO_HORMONE.get(),
                AwakenEffects.POSITIVE_HORMONAL.get())) {
            if (entity.m_21023_(hormone))
                count++;
        }
        return count;
    }

    /**
     * The Iron Constitution instance for this user, or {@code null} when they don't have it.
     */
    @Nullable
    public static IronConstitutionAbility getIronConstitution(LivingEntity entity) {
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        // A missing ability capability gives null instead of throwing.
        if (props == null)
            return null;
        return props.getPassiveAbility(IronConstitutionAbility.INSTANCE.get());
    }
}
