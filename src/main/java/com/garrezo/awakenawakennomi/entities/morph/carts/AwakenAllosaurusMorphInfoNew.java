/*
 * Describes an awakened allosaurus heavy form extending AllosaurusHeavyMorphInfoNew. It builds a
 * renderer factory that carries a slim flag read from the client player's skin string. It links
 * the form to the RYU_RYU_NO_MI_ALLOSAURUS fruit item. It reports its own form id and a display
 * name taken from AwakenAllosaurusHeavyPointAbility.
 */
package com.garrezo.awakenawakennomi.entities.morph.carts;

import com.garrezo.awakenawakennomi.abilities.ryuryunomi.allosaurus.AwakenAllosaurusHeavyPointAbility;
import com.garrezo.awakenawakennomi.renderers.morphs.carts.AwakenAllosaurusHeavyPartialMorphRendererNew;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.client.registry.IRenderFactory;
import net.mrmagicalcart.cartaddon.entities.zoans.AllosaurusHeavyMorphInfoNew;

import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

public class AwakenAllosaurusMorphInfoNew extends AllosaurusHeavyMorphInfoNew
{
	@OnlyIn(Dist.CLIENT)
	public IRenderFactory getRendererFactory(LivingEntity entity)
	{
		// Non-player entities keep the default false, so only a client player whose string equals
		// "slim" gets the slim variant.
		boolean isSlim = false;

		if(entity instanceof AbstractClientPlayerEntity)
		{
			isSlim = ((AbstractClientPlayerEntity)entity).func_175154_l().equals("slim");
		}

		// Same slim check as the sai heavy form, but the factory is the allosaurus-specific
		// partial renderer.
		return new AwakenAllosaurusHeavyPartialMorphRendererNew.Factory<>(this, isSlim);
	}
	
	public AkumaNoMiItem getDevilFruit() {
		// Returns the item instance held in ModAbilities rather than creating one, so this form
		// points at that shared item.
		return ModAbilities.RYU_RYU_NO_MI_ALLOSAURUS;
	}
	
	@Override
	public String getForm() {
		// Replaces the inherited form id with this awakened one.
		return "awaken_allosaurus_heavy";
	}
	
	public String getDisplayName() {
		return AwakenAllosaurusHeavyPointAbility.INSTANCE.getUnlocalizedName();
	}
}
