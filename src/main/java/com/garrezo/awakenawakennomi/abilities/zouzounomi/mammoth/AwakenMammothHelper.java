package com.garrezo.awakenawakennomi.abilities.zouzounomi.mammoth;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Shared checks for the Zou Zou no mi mammoth awakening abilities.
 */
public class AwakenMammothHelper {

	/** Whether the user can unlock the mammoth awakening abilities. */
	public static boolean canUnlock(LivingEntity user) {
		// All four mammoth abilities here use this as their unlock check, tied to the mammoth Zou
		// Zou no mi.
		return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.ZOU_ZOU_NO_MI_MAMMOTH);
	}

	/** Use check requiring the awakened mammoth morph. */
	public static final Ability.ICanUseEvent AWAKEN_FORM = MorphGates.requiring(AwakenMorphs.AWAKEN_MAMMOTH);

	/** Use check requiring the awakened mammoth guard morph. */
	public static final Ability.ICanUseEvent AWAKEN_GUARD_FORM = MorphGates.requiring(AwakenMorphs.AWAKEN_MAMMOTH_GUARD);

	/** Whether the entity is in either awakened mammoth form — the condition Ancient Hide keys off. */
	public static boolean isInAwakenedForm(LivingEntity entity) {
		// Either morph is enough here, while AWAKEN_FORM and AWAKEN_GUARD_FORM each require one
		// specific morph.
		return AwakenMorphs.AWAKEN_MAMMOTH.get().isActive(entity)
				|| AwakenMorphs.AWAKEN_MAMMOTH_GUARD.get().isActive(entity);
	}

	/** Whether the target is wet or soaked. */
	public static boolean isWet(LivingEntity target) {
		// The entity's own check is tried first. The soaked state only decides when it is false.
		if (target.m_20071_()) {
			return true;
		}

		return AkumaStates.soaked(target);
	}
}
