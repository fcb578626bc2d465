/*
 * Daibutsu morph with its own form id and a display name from the AwakenDaibutsuPointAbility
 * singleton. On the client it attaches two render layers to the renderer, and it returns constant
 * smoke-layer scale, Z offset and Y offset values.
 */
package com.garrezo.awakenawakennomi.morphs;

import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerHeadAnchor;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerScaleSize;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerYOffset;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerZOffset;
import com.garrezo.akumalib.renderers.layers.AwakenZoanSmokeLayer;
import com.garrezo.awakenawakennomi.abilities.hitohitonomi.daibutsu.AwakenDaibutsuPointAbility;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import xyz.pixelatedw.mineminenomi.morphs.hitodaibutsu.HitoDaibutsuMorphInfo;
import xyz.pixelatedw.mineminenomi.renderers.layers.GlowingLayer;

public class AwakenDaibutsuMorphInfo extends HitoDaibutsuMorphInfo implements
        IAwakenZoanSmokeLayerHeadAnchor,
        IAwakenZoanSmokeLayerZOffset,
        IAwakenZoanSmokeLayerYOffset,
        IAwakenZoanSmokeLayerScaleSize {
    @Override public String getForm() { return "awaken_daibutsu"; }

    /**
     * Client-only, so it must be called only from client-side renderer setup. The smoke layer is
     * added before the glowing one, which fixes their order in the renderer's layer list. The
     * parent's addLayers is not called, so only these two layers come from this override.
     */
    @OnlyIn(Dist.CLIENT)
    @Override public <T extends LivingEntity, M extends EntityModel<T>>
    void addLayers(EntityRendererProvider.Context ctx, LivingEntityRenderer<T, M> renderer) {
        renderer.m_115326_(new AwakenZoanSmokeLayer<>(ctx, renderer));
        // The glowing layer gets 1.25F and the colour value 0xFFFF00 as its arguments.
        renderer.m_115326_(new GlowingLayer<>(renderer, 1.25F, 0xFFFF00));
    }

    @Override public Component getDisplayName() {
        return AwakenDaibutsuPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public float getSmokeLayerScaleSize() {
        // Above 1, so this smoke is drawn larger than the default scale.
        return 1.5F;
    }

    @Override
    public float getSmokeLayerZOffset() {
       return 0.0F;
    }

    @Override
    public float getSmokeLayerYOffset() {
        return -0.06F;
    }
}
