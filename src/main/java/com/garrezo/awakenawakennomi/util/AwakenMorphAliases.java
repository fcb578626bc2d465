package com.garrezo.awakenawakennomi.util;

import com.garrezo.awakenawakennomi.init.AwakenMorphs;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Canonical source of truth for "this Awakening morph REPLACES the
 * underlying OP2 morph" mappings.
 *
 * <p>When one of these Awakening morphs is active on an entity, the OP2
 * morph it replaces is considered active too by {@link #isActive}.
 *
 * <p>Adding a new pair? Append to {@link #awakenedFormOf(MorphInfo)}.
 */
public final class AwakenMorphAliases
{
	private AwakenMorphAliases()
	{
	}

	/**
	 * Replacement-aware replacement for {@link MorphInfo#isActive(LivingEntity)}.
	 * Returns {@code true} when {@code morph} is the active morph on {@code entity},
	 * OR when {@code morph} normally gets replaced by an active Awakening form.
	 * 
	 * @see #awakenedFormOf(MorphInfo)
	 */
	public static boolean isActive(MorphInfo morph, LivingEntity entity)
	{
		// The direct check runs first, so the alias lookup only happens when the morph itself is
		// not active.
		if (morph.isActive(entity))
			return true;

		MorphInfo awakened = awakenedFormOf(morph);

		// This is one level only. The awakened form is checked directly, not fed back through
		// isActive, so aliases never chain.
		return awakened != null && awakened.isActive(entity);
	}

	/**
	 * The Awakening morph that fully replaces {@code morph} when equipped, or
	 * {@code null} if {@code morph} has no awakened form.
	 */
	private static MorphInfo awakenedFormOf(MorphInfo morph)
	{
		// Matching is by identity against the registered instances, so the registries must already
		// be populated. The mapping is one-way: an awakened morph passed in returns null.
		if (morph == ModMorphs.KAME_GUARD.get())
			return AwakenMorphs.AWAKEN_KAME_GUARD.get();
		if (morph == ModMorphs.BRACHIO_GUARD.get())
			return AwakenMorphs.AWAKEN_BRACHIOSAURUS_GUARD.get();
		if (morph == ModMorphs.BRACHIO_HEAVY.get())
			return AwakenMorphs.AWAKEN_BRACHIOSAURUS.get();
		if (morph == ModMorphs.MAMMOTH_GUARD.get())
			return AwakenMorphs.AWAKEN_MAMMOTH_GUARD.get();
		if (morph == ModMorphs.MAMMOTH_HEAVY.get())
			return AwakenMorphs.AWAKEN_MAMMOTH.get();
		if (morph == ModMorphs.PHOENIX_FLY.get())
			return AwakenMorphs.AWAKEN_PHOENIX_FLY.get();
		if (morph == ModMorphs.PHOENIX_ASSAULT.get())
			return AwakenMorphs.AWAKEN_PHOENIX.get();

		return null;
	}
}
