package com.garrezo.awakenawakennomi.abilities.merameranomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Awakening gate for the Mera Mera no Mi: true when the user can unlock its awakening.
 */
public class MeraAwakenHelper {

    /**
     * Holds only static methods; the private constructor keeps it from being instantiated.
     */
    private MeraAwakenHelper() {}

    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.MERA_MERA_NO_MI);
    }
}
