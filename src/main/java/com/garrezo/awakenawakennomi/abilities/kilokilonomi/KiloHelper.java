/*
 * Static helpers shared by the Kilo abilities. canUnlock serves as the unlock check of each
 * ability, and KILO_COLOR tints the zone and the punch overlay. getWeightShift looks up the
 * passive WeightShiftAbility, while isAirborne and isAnchored are the state tests used by that
 * passive.
 */
package com.garrezo.awakenawakennomi.abilities.kilokilonomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

public class KiloHelper {

    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.KILO_KILO_NO_MI);
    }

    /**
     * java.awt.Color with an alpha of 75 out of 255, so the color is mostly transparent.
     */
    public static final Color KILO_COLOR = new Color(213, 107, 123, 75);

    public static WeightShiftAbility getWeightShift(LivingEntity entity) {
        // Returns null when the entity has no ability capability, or when the capability's lookup
        // finds no passive.
        return AbilityCapability.get(entity).map(props -> props.getPassiveAbility(WeightShiftAbility.INSTANCE.get())).orElse(null);
    }

    public static boolean isAirborne(LivingEntity entity) {
        // True only when all four state checks are false.
        return !entity.m_20096_() && !entity.m_20069_() && !entity.m_20159_() && !entity.m_6147_();
    }

    /**
     * Crouching while on the ground.
     */
    public static boolean isAnchored(LivingEntity entity) {
        return entity.m_6047_() && entity.m_20096_();
    }


}
