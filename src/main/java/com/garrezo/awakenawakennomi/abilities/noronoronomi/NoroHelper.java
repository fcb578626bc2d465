/*
 * Holds shared Noro pieces: an unlock check that asks the awakening helper about the Noro fruit,
 * and a translucent RGBA color that other abilities reuse.
 */
package com.garrezo.awakenawakennomi.abilities.noronoronomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.init.ModFruits;

public class NoroHelper {

    public static boolean canUnlock(LivingEntity player) {
        return AwakenAbilityHelper.canUnlockAwakening(player, ModFruits.NORO_NORO_NO_MI);
    }

    public static Color COLOR = new Color(211, 76, 176, 125);

}
