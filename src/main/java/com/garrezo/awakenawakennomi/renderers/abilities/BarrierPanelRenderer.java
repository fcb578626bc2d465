/*
 * Draws a barrier panel entity as a flat, textured, slightly see-through panel in one of two
 * shapes. A vertical entity is drawn at once as an upright wall of full target height. Any other
 * entity becomes a horizontal plate that rises to its target height over its rise ticks,
 * interpolated with partialTicks. Both paths turn the pose by the panel angle minus a quarter turn
 * and emit each face twice, once per facing, through the shared vertex helper.
 */
package com.garrezo.awakenawakennomi.renderers.abilities;

import com.garrezo.awakenawakennomi.entities.abilities.bari.BarrierPanelEntity;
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

public class BarrierPanelRenderer extends EntityRenderer<BarrierPanelEntity> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("mineminenomi", "textures/blocks/barrier.png");

    // Étendue du panneau : ±PANEL_HALF_DEPTH blocs de part et d'autre du plan
    private static final float PANEL_HALF_DEPTH = 1.5f;

    public BarrierPanelRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.f_114477_ = 0f;
    }

    @Override
    public ResourceLocation m_5478_(BarrierPanelEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(BarrierPanelEntity entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Only the horizontal plate animates; the vertical wall ignores partialTicks and is drawn
        // at full height from the first frame.
        if (entity.isVertical()) {
            renderCharging(entity, poseStack, bufferSource, packedLight);
        } else {
            renderRising(entity, partialTicks, poseStack, bufferSource, packedLight);
        }
    }

    // -------------------------------------------------------------------------
    // Monte verticalement depuis le sol
    // -------------------------------------------------------------------------
    private void renderRising(BarrierPanelEntity entity, float partialTicks,
                               PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        float maxHeight = entity.getTargetHeight();
        int riseTicks = entity.getRiseTicks();
        // Example: with riseTicks 20, f_19797_ 10 and partialTicks 0.5, progress is 10.5 / 20 =
        // 0.525, so a target height of 4 puts the plate at 2.1. Math.max stops a riseTicks of 0
        // from dividing by zero, and min caps progress at 1.
        float progress = Math.min((entity.f_19797_ + partialTicks) / Math.max(riseTicks, 1), 1.0f);
        // Nothing is drawn while the plate would still sit at its start height.
        if (progress < 0.001f) return;

        float currentY = maxHeight * progress;
        float angle = entity.getPanelAngle();
        float hw = entity.getPanelWidth() / 2f;

        poseStack.m_85836_();
        // Quaternion : rotation autour de Y pour orienter le plan
        // Décalage de 90°, comme dans renderCharging
        poseStack.m_252781_(Axis.f_252436_.m_252961_(-angle - (float) Math.PI / 2f));
        poseStack.m_85837_(0, currentY, 0);
        VertexConsumer vc = bufferSource.m_6299_(RenderType.m_110470_(TEXTURE));
        var mat = poseStack.m_85850_().m_252922_();
        var normal = poseStack.m_85850_().m_252943_();
        // depth = PANEL_HALF_DEPTH : panneau de 3 blocs centré sur le plan

        vertex(vc, mat, normal, -hw, 0, -PANEL_HALF_DEPTH, 0, 0, 0,1,0, packedLight);
        vertex(vc,  mat, normal, hw, 0, -PANEL_HALF_DEPTH, 1, 0,0,1,0, packedLight);
        vertex(vc,  mat, normal, hw, 0, PANEL_HALF_DEPTH,1, 1, 0,1,0, packedLight);
        vertex(vc,  mat, normal,-hw, 0,  PANEL_HALF_DEPTH, 0,1,0,1,0, packedLight);

        // The same corners in reverse winding, with a downward normal and mirrored U, give the
        // plate a face seen from below.
        vertex(vc,  mat, normal, hw,  0, -PANEL_HALF_DEPTH, 0, 0, 0, -1, 0, packedLight);
        vertex(vc,  mat, normal,-hw,  0, -PANEL_HALF_DEPTH, 1, 0, 0, -1, 0, packedLight);
        vertex(vc,  mat, normal,-hw,  0,  PANEL_HALF_DEPTH,1, 1, 0, -1, 0, packedLight);
        vertex(vc,  mat, normal, hw,  0,  PANEL_HALF_DEPTH,0, 1, 0, -1, 0, packedLight);

        poseStack.m_85849_();
    }

    // -------------------------------------------------------------------------
    // Charge verticale (mur instantané)
    // -------------------------------------------------------------------------
    private void renderCharging(BarrierPanelEntity entity, PoseStack poseStack,
                                 MultiBufferSource bufferSource, int packedLight) {
        // The wall has zero thickness: unlike the plate, it does not use PANEL_HALF_DEPTH, and its
        // vertices run at z 0 from y 0 to the target height.
        float height = entity.getTargetHeight();
        float hw     = entity.getPanelWidth() / 2f;
        float angle  = entity.getPanelAngle();

        poseStack.m_85836_();
        // Rotation autour de Y avec décalage de 90° pour orienter le plan XY
        poseStack.m_252781_(Axis.f_252436_.m_252961_(-angle - (float) Math.PI / 2f));
        // y=0 → mur au sol.
        VertexConsumer vc = bufferSource.m_6299_(RenderType.m_110470_(TEXTURE));
        var mat    = poseStack.m_85850_().m_252922_();
        var normal = poseStack.m_85850_().m_252943_();

        // Face avant  — +Z
        vertex(vc, mat, normal, -hw, 0,      0, 0, 1, 0,0,1, packedLight);
        // V runs from 1 at the bottom to 0 at the top, so the texture stands upright and is
        // stretched once over the wall.
        vertex(vc, mat, normal,  hw, 0,      0, 1, 1, 0,0,1, packedLight);
        vertex(vc, mat, normal,  hw, height, 0, 1, 0, 0,0,1, packedLight);
        vertex(vc, mat, normal, -hw, height, 0, 0, 0, 0,0,1, packedLight);

        // Face arrière — -Z
        vertex(vc, mat, normal,  hw, 0,      0, 0, 1, 0,0,-1, packedLight);
        vertex(vc, mat, normal, -hw, 0,      0, 1, 1, 0,0,-1, packedLight);
        vertex(vc, mat, normal, -hw, height, 0, 1, 0, 0,0,-1, packedLight);
        vertex(vc, mat, normal,  hw, height, 0, 0, 0, 0,0,-1, packedLight);

        poseStack.m_85849_();
    }

    // -------------------------------------------------------------------------
    // Helper vertex
    // -------------------------------------------------------------------------
    private static void vertex(VertexConsumer vc, Matrix4f pose, Matrix3f normal,
                                float x, float y, float z, float u, float v,
                                float nx, float ny, float nz, int packedLight) {
        // Each vertex is white at alpha 220 of 255, about 86% opacity, so the texture keeps its
        // colours but stays see-through. The elements are supplied in a fixed order, and the last
        // call closes the vertex.
        vc.m_252986_(pose, x, y, z)
          .m_6122_(255, 255, 255, 220)
          .m_7421_(u, v)
          .m_86008_(OverlayTexture.f_118083_)
          .m_85969_(packedLight)
          .m_252939_(normal, nx, ny, nz)
          .m_5752_();
    }

}
