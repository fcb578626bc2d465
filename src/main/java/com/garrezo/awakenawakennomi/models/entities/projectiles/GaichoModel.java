/*
 * Builds a static, flat, bird-shaped model for a projectile. createLayer defines one root part
 * holding three cubes, plus two wings, each an inner segment with an outer segment hung off it.
 * The constructor looks that root up by the name "bird" in the baked layer, so the name used in
 * createLayer and in the constructor must match. Rendering draws only the root, which carries the
 * wings as children. The animation hook does nothing, so the shape never moves.
 */
package com.garrezo.awakenawakennomi.models.entities.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class GaichoModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("awakenawakennomi", "gaicho"), "main");

    /**
     * Wing yaw in radians. Each outer segment is a child of its inner one, so the yaws add: the
     * left outer ends at -0.35 + -0.4 = -0.75 relative to the body, and the right outer mirrors
     * that at +0.75.
     */
    private static final float INNER_SWEEP = 0.35f;
    private static final float OUTER_SWEEP = 0.4f;

    private final ModelPart bird;

    public GaichoModel(ModelPart root) {
        this.bird = root.m_171324_("bird");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The three cubes meet end to end along z: the narrow front strip spans -22 to -14, the
        // body spans -14 to 16, and the 14-wide rear strip spans 16 to 24.
        PartDefinition bird = root.m_171599_("bird",
                CubeListBuilder.m_171558_()

                        .m_171514_(0, 0).m_171481_(-3.0f, -1.0f, -14.0f, 6.0f, 2.0f, 30.0f)

                        .m_171514_(0, 0).m_171481_(-1.5f, -0.5f, -22.0f, 3.0f, 1.0f, 8.0f)

                        .m_171514_(0, 0).m_171481_(-7.0f, -0.5f, 16.0f, 14.0f, 1.0f, 8.0f),

                PartPose.f_171404_);

        PartDefinition leftInner = bird.m_171599_("leftInner",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(0.0f, -0.5f, -7.0f, 26.0f, 1.0f, 14.0f),
                PartPose.m_171423_(2.0f, 0.0f, -4.0f, 0.0f, -INNER_SWEEP, 0.0f));
        // The outer pivot sits at x = 26, the far edge of the 26-wide inner cube, so the two
        // segments join without a gap.
        leftInner.m_171599_("leftOuter",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(0.0f, -0.5f, -4.5f, 24.0f, 1.0f, 9.0f),
                PartPose.m_171423_(26.0f, 0.0f, 1.0f, 0.0f, -OUTER_SWEEP, 0.0f));

        // Mirror of the left wing: the cubes extend toward negative x and the sign of each sweep
        // flips.
        PartDefinition rightInner = bird.m_171599_("rightInner",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-26.0f, -0.5f, -7.0f, 26.0f, 1.0f, 14.0f),
                PartPose.m_171423_(-2.0f, 0.0f, -4.0f, 0.0f, INNER_SWEEP, 0.0f));
        rightInner.m_171599_("rightOuter",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-24.0f, -0.5f, -4.5f, 24.0f, 1.0f, 9.0f),
                PartPose.m_171423_(-26.0f, 0.0f, 1.0f, 0.0f, OUTER_SWEEP, 0.0f));

        // Every cube samples the texture from 0,0 on a 16 by 16 sheet, so all of them share the
        // same texels.
        return LayerDefinition.m_171565_(mesh, 16, 16);
    }

    /**
     * Left empty, so every part keeps the pose set in createLayer.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer,
                               int packedLight, int packedOverlay, float r, float g, float b, float a) {
        // Rendering the root also renders both wings, because they were added as its children.
        bird.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
    }
}
