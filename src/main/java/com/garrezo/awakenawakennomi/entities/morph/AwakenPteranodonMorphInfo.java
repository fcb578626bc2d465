/*
 * Describes an awakened pteranodon assault form that keeps PteranodonAssaultMorphInfo's inherited
 * behaviour but reports its own form id and a display name from the matching point ability.
 */
package com.garrezo.awakenawakennomi.entities.morph;

import com.garrezo.awakenawakennomi.abilities.ryuryunomi.pteranodon.AwakenPteranodonAssaultPointAbility;
import com.garrezo.awakenawakennomi.renderers.morphs.AwakenPteranodonAssaultPartialMorphRenderer;

import net.minecraft.entity.LivingEntity;
import net.minecraftforge.fml.client.registry.IRenderFactory;

import xyz.pixelatedw.mineminenomi.entities.zoan.PteranodonAssaultMorphInfo;

public class AwakenPteranodonMorphInfo extends PteranodonAssaultMorphInfo
{
	/**
	 * The entity argument is not read, so every entity in this form gets a renderer factory built
	 * from this instance alone.
	 */
	public IRenderFactory getRendererFactory(LivingEntity entity)
	{
		return new AwakenPteranodonAssaultPartialMorphRenderer.Factory<>(this);
	}

	@Override
	public String getForm() {
		return "awaken_pteranodon_assault";
	}

	public String getDisplayName() {
		return AwakenPteranodonAssaultPointAbility.INSTANCE.getUnlocalizedName();
	}
}
