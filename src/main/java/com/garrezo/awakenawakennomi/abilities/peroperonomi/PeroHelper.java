/*
 * Holds values shared by the Pero Pero abilities: a translucent pink color (alpha 0.45) and their
 * unlock check.
 */
package com.garrezo.awakenawakennomi.abilities.peroperonomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.init.ModFruits;

public class PeroHelper {

	/** Pink candy tint. */
	public static final Color SHELL_COLOR = new Color(1.0F, 0.47F, 0.87F, 0.45F);

	public static boolean canUnlock(LivingEntity ply) {
		return AwakenAbilityHelper.canUnlockAwakening(ply, ModFruits.PERO_PERO_NO_MI);
	}

}
