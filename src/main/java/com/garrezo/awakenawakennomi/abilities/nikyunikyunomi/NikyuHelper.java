package com.garrezo.awakenawakennomi.abilities.nikyunikyunomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Shared helpers for the Nikyu Nikyu no Mi ability tree.
 */
public class NikyuHelper
{
    /**
     * Static helpers only; never instantiated.
     */
    private NikyuHelper() {}

    /**
     * Unlock check for the whole Nikyu Nikyu tree: the user must be awakened
     * with Nikyu Nikyu.
     */
    public static boolean canUnlock(LivingEntity user)
    {
        // Every Nikyu ability uses this as its unlock check, so a change here affects the whole
        // tree.
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.NIKYU_NIKYU_NO_MI);
    }
}
