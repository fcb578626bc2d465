/*
 * Describes an awakened pteranodon assault form on top of ReworkedPteranodonAssaultMorphInfo. It
 * supplies its own partial renderer factory and links the form to the RYU_RYU_NO_MI_PTERANODON
 * fruit item. Its form id and display name match those of AwakenPteranodonMorphInfo.
 */
package com.garrezo.awakenawakennomi.entities.morph.carts;

import com.garrezo.awakenawakennomi.abilities.ryuryunomi.pteranodon.AwakenPteranodonAssaultPointAbility;
import com.garrezo.awakenawakennomi.renderers.morphs.carts.AwakenPteranodonAssaultPartialMorphRendererNew;

import net.minecraft.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.client.registry.IRenderFactory;
import net.mrmagicalcart.cartaddon.entities.zoans.ReworkedPteranodonAssaultMorphInfo;

import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

public class AwakenPteranodonMorphInfoNew extends ReworkedPteranodonAssaultMorphInfo
{
	@OnlyIn(Dist.CLIENT)
	public IRenderFactory getRendererFactory(LivingEntity entity)
	{
		// No skin check is made here, unlike the heavy forms; the factory takes only this
		// instance.
		return new AwakenPteranodonAssaultPartialMorphRendererNew.Factory<>(this);
	}
	
	public AkumaNoMiItem getDevilFruit() {
		// Returns the shared item instance from ModAbilities for the pteranodon fruit.
		return ModAbilities.RYU_RYU_NO_MI_PTERANODON;
	}

	@Override
	public String getForm() {
		// Same string as AwakenPteranodonMorphInfo returns, so both classes report one form id.
		return "awaken_pteranodon_assault";
	}

	public String getDisplayName() {
		return AwakenPteranodonAssaultPointAbility.INSTANCE.getUnlocalizedName();
	}
}
