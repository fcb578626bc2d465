package com.garrezo.awakenawakennomi.abilities.bomubomunomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Shared unlock predicate for the Bomu Bomu no Mi awakening.
 */
public class BomuHelper {

    private BomuHelper() {
    }

    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.BOMU_BOMU_NO_MI);
    }
}
