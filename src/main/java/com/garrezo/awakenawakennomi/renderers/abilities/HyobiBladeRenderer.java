package com.garrezo.awakenawakennomi.renderers.abilities;

import com.garrezo.awakenawakennomi.entities.abilities.neko.HyobiBladeEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Draws Rankyaku Hyobi's blade fan: a flat ring of {@link #SEGMENTS} air blades around the owner's hips whose outer
 * edge follows {@link HyobiBladeEntity#reachAt} (fast at first, settling at {@code getRadius()} by the end of
 * {@code getLife()}), turning a quarter circle from {@code getStartYaw()} and fading out as it settles.
 */
public class HyobiBladeRenderer extends EntityRenderer<HyobiBladeEntity> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("awakenawakennomi", "textures/models/abilities/hyobi_blade.png");

    public static final int SEGMENTS = 16;
    /** Depth of the blade band, in blocks. */
    private static final float BAND = 0.6F;
    /** Gap between two blades, as a share of a segment's arc. */
    private static final float GAP = 0.2F;

    public HyobiBladeRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.f_114477_ = 0.0F;
    }

    @Override
    public ResourceLocation m_5478_(HyobiBladeEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(HyobiBladeEntity entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        int life = entity.getLife();
        float age = entity.f_19797_ + partialTick;
        float outer = HyobiBladeEntity.reachAt(age, life, entity.getRadius());
        if (outer <= 0.01F || age > life) return;
        float inner = Math.max(0.0F, outer - BAND);
        float progress = age / life;
        int alpha = (int) (230 * (1.0F - progress * progress));
        if (alpha <= 0) return;

        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entity.getStartYaw() - 90.0F * progress));
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(TEXTURE));
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        float step = (float) (Math.PI * 2.0D / SEGMENTS);
        for (int i = 0; i < SEGMENTS; i++) {
            float a0 = i * step;
            float a1 = a0 + step * (1.0F - GAP);
            float c0 = (float) Math.cos(a0), s0 = (float) Math.sin(a0);
            float c1 = (float) Math.cos(a1), s1 = (float) Math.sin(a1);
            // top face, then the same quad wound the other way for the underside
            vertex(vc, pose, normal, inner * s0, inner * c0, 0, 0, 1, packedLight, alpha);
            vertex(vc, pose, normal, outer * s0, outer * c0, 1, 0, 1, packedLight, alpha);
            vertex(vc, pose, normal, outer * s1, outer * c1, 1, 1, 1, packedLight, alpha);
            vertex(vc, pose, normal, inner * s1, inner * c1, 0, 1, 1, packedLight, alpha);
            vertex(vc, pose, normal, inner * s1, inner * c1, 0, 1, -1, packedLight, alpha);
            vertex(vc, pose, normal, outer * s1, outer * c1, 1, 1, -1, packedLight, alpha);
            vertex(vc, pose, normal, outer * s0, outer * c0, 1, 0, -1, packedLight, alpha);
            vertex(vc, pose, normal, inner * s0, inner * c0, 0, 0, -1, packedLight, alpha);
        }
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    private static void vertex(VertexConsumer vc, Matrix4f pose, Matrix3f normal, float x, float z,
                               float u, float v, float ny, int light, int alpha) {
        vc.m_252986_(pose, x, 0.0F, z)
          .m_6122_(215, 235, 255, alpha)
          .m_7421_(u, v)
          .m_86008_(OverlayTexture.f_118083_)
          .m_85969_(light)
          .m_252939_(normal, 0.0F, ny, 0.0F)
          .m_5752_();
    }
}
