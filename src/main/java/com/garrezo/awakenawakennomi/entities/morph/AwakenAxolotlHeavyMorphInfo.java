/*
 * Defines the awakened heavy axolotl form on top of AxolotlHeavyMorphInfo. It gives the form its
 * own key and takes its display name from AwakenAxolotlHeavyPointAbility. It builds an
 * AwakenZoanMorphRenderer factory from this instance and a slim flag read from a client player's
 * skin type. Through three smoke-layer interfaces it also supplies a fixed Z offset, Y offset and
 * scale.
 */
package com.garrezo.awakenawakennomi.entities.morph;

import com.garrezo.awakenawakennomi.abilities.sarasaranomi.axolotl.AwakenAxolotlHeavyPointAbility;
import com.garrezo.awakenawakennomi.api.entities.morph.IAwakenZoanSmokeLayerScaleSize;
import com.garrezo.awakenawakennomi.api.entities.morph.IAwakenZoanSmokeLayerYOffset;
import com.garrezo.awakenawakennomi.api.entities.morph.IAwakenZoanSmokeLayerZOffset;
import com.garrezo.awakenawakennomi.api.renderers.morphs.AwakenZoanMorphRenderer;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.client.registry.IRenderFactory;

import xyz.pixelatedw.mineminenomi.entities.zoan.AxolotlHeavyMorphInfo;

public class AwakenAxolotlHeavyMorphInfo extends AxolotlHeavyMorphInfo implements IAwakenZoanSmokeLayerZOffset, IAwakenZoanSmokeLayerYOffset, IAwakenZoanSmokeLayerScaleSize
{
    /**
     * Forge's OnlyIn marks this method client-only, so it is absent on a dedicated server and may
     * only be called from client code.
     */
    @OnlyIn(Dist.CLIENT)
    public IRenderFactory getRendererFactory(LivingEntity entity)
    {
        boolean isSlim = false;
        // The flag stays false for any entity that is not a client player.
        if (entity instanceof AbstractClientPlayerEntity)
            isSlim = ((AbstractClientPlayerEntity) entity).func_175154_l().equals("slim");
        // The factory gets this instance, which also carries the smoke-layer values below.
        return new AwakenZoanMorphRenderer.Factory(this, isSlim);
    }

    @Override
    public String getForm()
    {
        // This key replaces the inherited axolotl form key.
        return "awaken_axolotl_heavy";
    }

    public String getDisplayName()
    {
        return AwakenAxolotlHeavyPointAbility.INSTANCE.getUnlocalizedName();
    }

    @Override
    public float getSmokeLayerZOffset()
    {
        // The smoke-layer values are constants, so every entity in this form gets the same
        // placement.
        return -0.2f;
    }

    @Override
    public float getSmokeLayerYOffset()
    {
        return -0.45f;
    }

    @Override
    public float getSmokeLayerScaleSize()
    {
        // Fixed scale factor handed to callers of the scale interface.
        return 1.75f;
    }
}
