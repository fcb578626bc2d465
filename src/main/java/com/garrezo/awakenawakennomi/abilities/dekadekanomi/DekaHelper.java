package com.garrezo.awakenawakennomi.abilities.dekadekanomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Shared unlock predicate for the Deka Deka no Mi awakening.
 */
public class DekaHelper {

    private DekaHelper() {
    }

    /**
     * Delegates to the shared awakening unlock check, keyed to the Deka Deka no Mi fruit.
     */
    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.DEKA_DEKA_NO_MI);
    }
}
