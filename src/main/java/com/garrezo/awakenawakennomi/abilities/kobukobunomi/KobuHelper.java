/*
 * Shared pieces for the kobu abilities: an unlock check that hands off to the awakening helper
 * with the Kobu fruit, and the zone tint colour.
 */
package com.garrezo.awakenawakennomi.abilities.kobukobunomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.init.ModFruits;

public class KobuHelper {

    public static boolean canUnlock(LivingEntity entity) {
        return AwakenAbilityHelper.canUnlockAwakening(entity, ModFruits.KOBU_KOBU_NO_MI);
    }

    /**
     * RGBA with alpha 100 of 255, so the tint is partly see-through.
     */
    public static Color COLOR = new Color(195, 1, 27, 100);
}
