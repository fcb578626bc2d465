/*
 * Describes an awakened sai heavy form built on SaiHeavyMorphInfo. The renderer factory is chosen
 * per entity from the client player's skin string. The form reports its own form id and a display
 * name taken from AwakenSaiHeavyPointAbility. It also supplies constant smoke layer rotation and
 * offsets through the three smoke layer interfaces.
 */
package com.garrezo.awakenawakennomi.entities.morph;

import com.garrezo.awakenawakennomi.abilities.saisainomi.AwakenSaiHeavyPointAbility;
import com.garrezo.awakenawakennomi.api.entities.morph.IAwakenZoanSmokeLayerYOffset;
import com.garrezo.awakenawakennomi.api.entities.morph.IAwakenZoanSmokeLayerYRotate;
import com.garrezo.awakenawakennomi.api.entities.morph.IAwakenZoanSmokeLayerZOffset;
import com.garrezo.awakenawakennomi.api.renderers.morphs.AwakenZoanMorphRenderer;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.client.registry.IRenderFactory;

import xyz.pixelatedw.mineminenomi.entities.zoan.SaiHeavyMorphInfo;

public class AwakenSaiHeavyMorphInfo extends SaiHeavyMorphInfo implements IAwakenZoanSmokeLayerYRotate, IAwakenZoanSmokeLayerZOffset, IAwakenZoanSmokeLayerYOffset
{
	@OnlyIn(Dist.CLIENT)
	public IRenderFactory getRendererFactory(LivingEntity entity)
	{
		// Stays false for any entity that is not a client-side player, such as a mob in this form.
		boolean isSlim = false;

		if(entity instanceof AbstractClientPlayerEntity)
		{
			// Only an exact match with "slim" sets the flag; any other returned string leaves it
			// false.
			isSlim = ((AbstractClientPlayerEntity)entity).func_175154_l().equals("slim");
		}

		// The factory receives this instance together with the flag, so one morph info serves both
		// skin variants.
		return new AwakenZoanMorphRenderer.Factory<>(this, isSlim);
	}

	@Override
	public String getForm() {
		return "awaken_sai_heavy";
	}

	public String getDisplayName() {
		// Reuses the point ability's unlocalized name instead of keeping a separate name for the
		// form.
		return AwakenSaiHeavyPointAbility.INSTANCE.getUnlocalizedName();
	}
	
	/**
	 * The rotation and both offsets are constants (-90, -0.2 on Z, -0.2 on Y), so every wearer of
	 * the form gets the same smoke layer placement.
	 */
	@Override
	public float getSmokeLayerYRotateAngle(){ return -90F; }
	@Override
	public float getSmokeLayerZOffset(){ return -0.2F; }
	@Override
	public float getSmokeLayerYOffset(){ return -0.2F; }	
}
