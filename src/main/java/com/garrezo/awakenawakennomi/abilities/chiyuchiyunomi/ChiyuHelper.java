/*
 * Static helpers shared by the Chiyu abilities: the unlock check that each of the three ability
 * cores in this package passes to setUnlockCheck, an Overgrown test, and a lookup of the user's
 * Overflow passive.
 */
package com.garrezo.awakenawakennomi.abilities.chiyuchiyunomi;

import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

public class ChiyuHelper {

    /**
     * Private constructor, since the class holds only static methods.
     */
    private ChiyuHelper() {}

    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.CHIYU_CHIYU_NO_MI);
    }

    /** Whether the target currently has the Overgrown effect. */
    public static boolean isOvergrown(LivingEntity target) {
        return target != null && target.m_21023_(AwakenEffects.OVERGROWN.get());
    }

    public static OverflowAbility getOverflow(LivingEntity entity) {
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        // Returns null when the entity has no ability capability, so callers must check for null.
        if (props == null) return null;
        return (OverflowAbility) props.getPassiveAbility(OverflowAbility.INSTANCE.get());
    }
}
