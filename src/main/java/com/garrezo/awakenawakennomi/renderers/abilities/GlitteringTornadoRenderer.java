/*
 * Each frame scales the one TornadoModel built in the constructor to the entity's size and passes
 * it the age, interpolated between ticks, for its animation. It then draws the model with a fixed
 * tint whose alpha grows over the first ten ticks. The pose stack is pushed and popped around this
 * work, so the superclass render runs on the unscaled pose.
 */
package com.garrezo.awakenawakennomi.renderers.abilities;

import com.garrezo.awakenawakennomi.entities.abilities.kira.GlitteringTornadoEntity;
import com.garrezo.awakenawakennomi.models.abilities.TornadoModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Draws the Glittering Tornado as a spinning {@link TornadoModel} funnel, sized by the tornado's
 * {@code getSize()} (the model is 2 blocks wide at size 2), tinted a diamond white-blue and
 * fading in over its first ticks.
 */
public class GlitteringTornadoRenderer extends EntityRenderer<GlitteringTornadoEntity> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("awakenawakennomi", "textures/models/projectiles/glittering_tornado.png");

    private static final float BASE_SIZE = 2.0F;
    private static final int FADE_IN_TICKS = 10;

    private final TornadoModel<GlitteringTornadoEntity> model;

    public GlitteringTornadoRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new TornadoModel<>(ctx.m_174023_(TornadoModel.LAYER_LOCATION));
        // A shadow radius of zero means no ground shadow is drawn under the funnel.
        this.f_114477_ = 0.0F;
    }

    @Override
    public ResourceLocation m_5478_(GlitteringTornadoEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(GlitteringTornadoEntity entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        float age = entity.f_19797_ + partialTick;
        // Example: getSize() of 3 gives scale 1.5 on every axis, and a size of 2 draws the model
        // as built.
        float scale = entity.getSize() / BASE_SIZE;
        // Alpha rises linearly and is clamped at 0.75: at age 5 it is 0.75 × 0.5 = 0.375, and from
        // age 10 on it stays 0.75.
        float alpha = 0.75F * Mth.m_14036_(age / FADE_IN_TICKS, 0.0F, 1.0F);
        // Skips a zero or negative size and the fully transparent start at age 0, before anything
        // is pushed on the pose stack.
        if (scale <= 0.0F || alpha <= 0.0F) return;

        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale);
        // The interpolated age goes in as ageInTicks, and the limb and head inputs are zero.
        this.model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);
        this.model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110473_(TEXTURE)), packedLight,
                OverlayTexture.f_118083_, 0.85F, 0.95F, 1.0F, alpha);
        // Popping before the super call keeps the scale out of whatever the superclass draws.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }
}
