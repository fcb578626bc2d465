/*
 * Gives the Bari abilities one shared unlock test, which passes the Bari fruit to
 * AwakenAbilityHelper, and one shared translucent blue color for their visuals.
 */
package com.garrezo.awakenawakennomi.abilities.baribarinomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.init.ModFruits;

public class BariHelper {

    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.BARI_BARI_NO_MI);
    }

    /** Shared barrier-blue tint. */
    public static Color BARI_COLOR = new Color(6, 203, 254, 125);
}
