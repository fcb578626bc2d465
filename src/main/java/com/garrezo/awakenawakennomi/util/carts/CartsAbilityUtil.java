/*
 * For three add-on abilities, passes the ability instance and its component array to
 * MorphRequirementRewritterHelper.replaceRequireMorphIfInstance together with that ability's
 * class, an awaken morph and the existing morphs. Each call names one ability class and lists the
 * awaken morph before the other morphs.
 */
package com.garrezo.awakenawakennomi.util.carts;

import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.MorphRequirementRewritterHelper;

import net.mrmagicalcart.cartaddon.abilities.ryubrachioextra.ReworkedBrachioGrabAbility;
import net.mrmagicalcart.cartaddon.abilities.ryupteranodonextra.ReworkedBarizodonAbility;
import net.mrmagicalcart.cartaddon.abilities.ryupteranodonextra.ReworkedTempuraudonAbility;
import net.mrmagicalcart.cartaddon.init.CartMorphs;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class CartsAbilityUtil
{
	/**
	 * The parameters follow a Mixin injection handler; instance is typed as Object, so the class
	 * argument in each call is what ties that call to one ability.
	 */
	public static void OnAddComponents(Object instance, AbilityComponent<?>[] components, CallbackInfo ci)
	{

		// The Brachio grab pairs the awaken Brachiosaurus with the base mod's BRACHIO_HEAVY from
		// ModMorphs.
		MorphRequirementRewritterHelper.<AbilityComponent<?>, MorphInfo>replaceRequireMorphIfInstance(instance ,components,
				ReworkedBrachioGrabAbility.class, (MorphInfo)AwakenMorphs.AWAKEN_BRACHIOSAURUS.get(), (MorphInfo) ModMorphs.BRACHIO_HEAVY.get());
		
		// Both Pteranodon abilities use the add-on's own PTERA_FLY and PTERA_ASSAULT from
		// CartMorphs, in that order.
		MorphRequirementRewritterHelper.<AbilityComponent<?>, MorphInfo>replaceRequireMorphIfInstance(instance ,components,
				ReworkedTempuraudonAbility.class, (MorphInfo)AwakenMorphs.AWAKEN_PTERANODON.get(), (MorphInfo) CartMorphs.PTERA_FLY.get(), (MorphInfo)CartMorphs.PTERA_ASSAULT.get());
		
		MorphRequirementRewritterHelper.<AbilityComponent<?>, MorphInfo>replaceRequireMorphIfInstance(instance ,components,
				ReworkedBarizodonAbility.class, (MorphInfo)AwakenMorphs.AWAKEN_PTERANODON.get(), (MorphInfo)CartMorphs.PTERA_FLY.get(), (MorphInfo)CartMorphs.PTERA_ASSAULT.get());
		
	}

}
