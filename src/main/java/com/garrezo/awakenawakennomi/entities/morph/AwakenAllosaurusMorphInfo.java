/*
 * Defines the awakened heavy allosaurus form on top of AllosaurusHeavyMorphInfo. It gives the form
 * its own key and takes its display name from the matching point ability. It builds renderers with
 * the partial morph renderer factory, choosing the slim variant only for client players whose skin
 * type is "slim".
 */
package com.garrezo.awakenawakennomi.entities.morph;

import com.garrezo.awakenawakennomi.abilities.ryuryunomi.allosaurus.AwakenAllosaurusHeavyPointAbility;
import com.garrezo.awakenawakennomi.renderers.morphs.AwakenAllosaurusHeavyPartialMorphRenderer;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.entity.LivingEntity;
import net.minecraftforge.fml.client.registry.IRenderFactory;

import xyz.pixelatedw.mineminenomi.entities.zoan.AllosaurusHeavyMorphInfo;

public class AwakenAllosaurusMorphInfo extends AllosaurusHeavyMorphInfo
{
    /**
     * Any entity that is not a client player gets the non-slim renderer.
     */
    public IRenderFactory getRendererFactory(LivingEntity entity)
    {
        boolean isSlim = false;
        if (entity instanceof AbstractClientPlayerEntity)
            isSlim = ((AbstractClientPlayerEntity) entity).func_175154_l().equals("slim");
        return new AwakenAllosaurusHeavyPartialMorphRenderer.Factory(this, isSlim);
    }

    @Override
    public String getForm()
    {
        // This key sets the form apart from the inherited heavy allosaurus form.
        return "awaken_allosaurus_heavy";
    }

    public String getDisplayName()
    {
        // The name is read from the ability's unlocalized name, so the two always match.
        return AwakenAllosaurusHeavyPointAbility.INSTANCE.getUnlocalizedName();
    }
}
