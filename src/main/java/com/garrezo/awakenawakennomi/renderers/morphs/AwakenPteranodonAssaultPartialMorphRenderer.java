/*
 * Renders an entity in a morph through the inherited MorphRenderer and adds an
 * AwakenZoanSmokeLayer to it. The nested Factory keeps one MorphInfo and one model, and builds a
 * new renderer from them each time its provider method receives a renderer context.
 */
package com.garrezo.awakenawakennomi.renderers.morphs;

import com.garrezo.akumalib.renderers.layers.AwakenZoanSmokeLayer;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.renderers.morphs.MorphRenderer;

public class AwakenPteranodonAssaultPartialMorphRenderer<T extends LivingEntity, M extends EntityModel<T> & ArmedModel & HeadedModel> extends MorphRenderer<T, M>
{
    public AwakenPteranodonAssaultPartialMorphRenderer(EntityRendererProvider.Context pContext, MorphInfo morph, M model)
    {
        super(pContext, morph, model);
        // The smoke layer is given this renderer, so it is created only after the superclass
        // constructor has run.
        m_115326_((RenderLayer) new AwakenZoanSmokeLayer(pContext, this));
    }

    public static class Factory<T extends LivingEntity, M extends EntityModel<T> & ArmedModel & HeadedModel> implements EntityRendererProvider<T>
    {
        private final MorphInfo info;
        private final M model;

        public Factory(MorphInfo info, M model)
        {
            this.info = info;
            this.model = model;
        }

        @Override
        public EntityRenderer<T> m_174009_(Context pContext)
        {
            // Every renderer built by one factory gets the same model instance that the factory
            // holds.
            return new AwakenPteranodonAssaultPartialMorphRenderer<>(pContext, info, model);
        }
    }
}
