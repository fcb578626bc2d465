/*
 * Awakened pteranodon flight form on PteranodonFlyMorphInfo. It gets its own form id and a name
 * from AwakenPteranodonFlyPointAbility, and on the client an AwakenZoanSmokeLayer is attached to
 * the renderer after the parent's layers. Fixed Y, Z and scale values answer the smoke interfaces
 * it declares, including the head anchor.
 */
package com.garrezo.awakenawakennomi.morphs;

import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerHeadAnchor;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerScaleSize;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerYOffset;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerZOffset;
import com.garrezo.akumalib.renderers.layers.AwakenZoanSmokeLayer;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.pteranodon.AwakenPteranodonFlyPointAbility;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import xyz.pixelatedw.mineminenomi.morphs.ryupteranodon.PteranodonFlyMorphInfo;

public class AwakenPteranodonFlyMorphInfo extends PteranodonFlyMorphInfo implements IAwakenZoanSmokeLayerHeadAnchor, IAwakenZoanSmokeLayerZOffset, IAwakenZoanSmokeLayerYOffset, IAwakenZoanSmokeLayerScaleSize {
    /**
     * Overrides the inherited form id.
     */
    @Override
    public String getForm() {
        return "awaken_pteranodon_fly";
    }

    /**
     * Resolved through INSTANCE.get() on each call.
     */
    @Override
    public Component getDisplayName() {
        return AwakenPteranodonFlyPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public <T extends LivingEntity, M extends EntityModel<T>> void addLayers(EntityRendererProvider.Context ctx, LivingEntityRenderer<T, M> renderer) {
        super.addLayers(ctx, renderer);
        renderer.m_115326_(new AwakenZoanSmokeLayer<>(ctx, renderer));
    }

    @Override
    public float getSmokeLayerYOffset() {
        return 0.02f;
    }

    /**
     * Positive Z of 0.24, second only to the phoenix fly form's 0.32.
     */
    @Override
    public float getSmokeLayerZOffset() {
        return 0.24f;
    }

    /**
     * Scale 0.4, the same as the kame guard form.
     */
    @Override
    public float getSmokeLayerScaleSize() {
        return 0.4f;
    }
}
