/*
 * Gathers shared pieces for the Axolotl form: an unlock test that hands the Axolotl fruit to the
 * awakening helper, a pink colour with alpha 50 of 255, and a check on ability data for whether
 * awakened Heavy Point is equipped and running.
 */
package com.garrezo.awakenawakennomi.abilities.sarasaranomi.axolotl;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

public class SaraAxolotlHelper
{
    public static boolean canUnlock(LivingEntity user)
    {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.SARA_SARA_NO_MI_AXOLOTL);
    }

    public static Color COLOR = new Color(219,87,163,50);

    /** Returns true whenever Axolotl Heavy Point is equipped and currently active. */
    public static boolean hasAwakenHeavyPointActive(IAbilityData props)
    {
        // The null check covers the ability not being equipped, and only a continuous state counts
        // as active.
        Ability heavy = (Ability) props.getEquippedAbility((AbilityCore) AwakenAxolotlHeavyPointAbility.INSTANCE.get());
        return heavy != null && heavy.isContinuous();
    }
}
