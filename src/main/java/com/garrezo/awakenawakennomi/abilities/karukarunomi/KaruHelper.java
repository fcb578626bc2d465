/*
 * Shared helpers for the Karu abilities: the unlock check each ability core uses, the grey zone
 * colour, and a lookup that finds the Karmic Return passive on an entity.
 */
package com.garrezo.awakenawakennomi.abilities.karukarunomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

public class KaruHelper
{
    public static boolean canUnlock(LivingEntity user)
    {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.KARU_KARU_NO_MI);
    }

    // themes toward grey
    public static final Color COLOR = new Color(106, 106, 106, 75);

    @javax.annotation.Nullable
    public static KarmicReturnAbility getKarmicReturn(LivingEntity entity)
    {
        // Returns null when the entity has no ability capability.
        return AbilityCapability.get(entity)
                .map(props -> (KarmicReturnAbility) props.getPassiveAbility(KarmicReturnAbility.INSTANCE.get()))
                .orElse(null);
    }
}
