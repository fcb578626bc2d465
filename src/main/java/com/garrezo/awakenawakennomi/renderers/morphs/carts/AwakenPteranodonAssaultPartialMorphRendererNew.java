/*
 * Renders the Pteranodon assault partial morph by reusing the add-on's renderer and adding the
 * awaken Zoan smoke layer to it. The nested Factory keeps one MorphInfo and builds a new renderer
 * from it for each manager it is given.
 */
package com.garrezo.awakenawakennomi.renderers.morphs.carts;

import com.garrezo.awakenawakennomi.renderers.layers.AwakenZoanSmokeLayer;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.fml.client.registry.IRenderFactory;
import net.mrmagicalcart.cartaddon.renderers.morphs.ReworkedPteranodonAssaultPartialMorphRenderer;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.morph.MorphModel;

public class AwakenPteranodonAssaultPartialMorphRendererNew<T extends AbstractClientPlayerEntity, M extends MorphModel> extends ReworkedPteranodonAssaultPartialMorphRenderer<T, M> 
{
    public AwakenPteranodonAssaultPartialMorphRendererNew(EntityRendererManager renderManager, MorphInfo info) 
    {
        super(renderManager,info);
        // Added after the super constructor, so the parent renderer is fully constructed when the
        // layer receives this renderer.
        this.func_177094_a(new AwakenZoanSmokeLayer<>(this));
    }

    public static class Factory<T extends PlayerEntity> implements IRenderFactory<T> 
    {
        /**
         * Shared by every renderer this factory creates.
         */
        private MorphInfo info;

        public Factory(MorphInfo info) 
        {
            this.info = info;
        }

        @Override
        public EntityRenderer<? super T> createRenderFor(EntityRendererManager manager) 
        {
            return new AwakenPteranodonAssaultPartialMorphRendererNew<>(manager, this.info);
        }
    }
}
