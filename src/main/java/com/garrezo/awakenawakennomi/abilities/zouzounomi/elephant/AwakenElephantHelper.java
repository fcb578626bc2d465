/*
 * Holds shared checks for the awakened elephant abilities: the unlock rule, two use gates built
 * from the two elephant morphs, and soakFruitUser, which blocks a target's devil fruit abilities
 * for a given time.
 */
package com.garrezo.awakenawakennomi.abilities.zouzounomi.elephant;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

public class AwakenElephantHelper {
	public static boolean canUnlock(LivingEntity entity) {
		return AwakenAbilityHelper.canUnlockAwakening(entity, ModFruits.ZOU_ZOU_NO_MI);
	}
	public static final Ability.ICanUseEvent AWAKEN_FORM = MorphGates.requiring(AwakenMorphs.AWAKEN_ELEPHANT);
	public static final Ability.ICanUseEvent AWAKEN_GUARD_FORM = MorphGates.requiring(AwakenMorphs.AWAKEN_ELEPHANT_GUARD);

	/**
	 * Matches any ability whose core category is DEVIL_FRUITS, and soakFruitUser uses it to pick
	 * what to disable.
	 */
	public static final Predicate<IAbility> DEVIL_FRUIT_ABILITIES = (abl) -> {
		return abl.getCore().getCategory() == AbilityCategory.DEVIL_FRUITS;
	};


	/**
	 * Returns false without changing anything when m_21023_ reports the BUBBLY_CORAL effect on the
	 * target, or when the target has no devil fruit. Otherwise it disables all matching abilities
	 * for the given ticks and returns true.
	 */
	public static boolean soakFruitUser(LivingEntity target, int ticks) {
		if (target.m_21023_(ModEffects.BUBBLY_CORAL.get()))
			return false;

		// A missing capability falls through to orElse(false), so an entity without it counts as a
		// non-user.
		boolean isFruitUser = DevilFruitCapability.get(target).map(IDevilFruit::hasAnyDevilFruit).orElse(false);
		if (!isFruitUser)
			return false;

		AbilityHelper.disableAbilities(target, ticks, DEVIL_FRUIT_ABILITIES);
		return true;
	}
}
