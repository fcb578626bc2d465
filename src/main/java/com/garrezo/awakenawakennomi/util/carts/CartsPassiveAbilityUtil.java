/*
 * Applies the same morph-requirement rewrite to the add-on's Pteranodon flight ability, kept apart
 * from the three abilities handled in CartsAbilityUtil.
 */
package com.garrezo.awakenawakennomi.util.carts;

import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.MorphRequirementRewritterHelper;

import net.mrmagicalcart.cartaddon.abilities.ryupteranodonextra.ReworkedPteranodonFlightAbility;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class CartsPassiveAbilityUtil {

	public static void OnAddComponents(Object instance, AbilityComponent<?>[] components, CallbackInfo ci)
	{

		// Unlike CartsAbilityUtil, the morphs after the awaken one come from ModMorphs rather than
		// CartMorphs and are listed assault before fly.
		MorphRequirementRewritterHelper.<AbilityComponent<?>, MorphInfo>replaceRequireMorphIfInstance(instance ,components,
				ReworkedPteranodonFlightAbility.class, (MorphInfo)AwakenMorphs.AWAKEN_PTERANODON.get(), (MorphInfo)ModMorphs.PTERA_ASSAULT.get(), (MorphInfo)ModMorphs.PTERA_FLY.get());

	}

}
