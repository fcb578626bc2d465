/*
 * Registers the awaken Allosaurus and Pteranodon morphs through AwakenRegistry and stores the
 * returned handles in AwakenMorphs, which holds them only after RegisterMorphs has run.
 */
package com.garrezo.awakenawakennomi.init;

import com.garrezo.awakenawakennomi.entities.morph.carts.AwakenAllosaurusMorphInfoNew;
import com.garrezo.awakenawakennomi.entities.morph.carts.AwakenPteranodonMorphInfoNew;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

//Class für die DevilFruit Formen
public class AwakenCartMorphs
{
	public static void RegisterMorphs() {
		
		AwakenMorphs.AWAKEN_ALLOSAURUS = AwakenRegistry.registerMorph("awaken_allosaurus", AwakenAllosaurusMorphInfoNew::new);
		AwakenMorphs.AWAKEN_PTERANODON = AwakenRegistry.registerMorph("awaken_pteranodon", AwakenPteranodonMorphInfoNew::new);
	}
}
