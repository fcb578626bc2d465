/*
 * Humanoid model for the clone entity, with a standard layer and a slim-armed layer, plus an
 * attack swing on one arm. The two per-frame overrides share attackPartialTick. m_6839_ stores the
 * partial tick and must run before m_6973_, which uses it to turn the entity's attack tick counter
 * into an arm rotation.
 */
package com.garrezo.awakenawakennomi.models.entity;

import com.garrezo.awakenawakennomi.entities.mobs.ability.hana.DiosaFleurCloneEntity;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

@ParametersAreNonnullByDefault
public class DiosaFleurCloneModel extends HumanoidModel<DiosaFleurCloneEntity> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("awakenawakennomi", "diosa_fleur_clone"), "main");
    public static final ModelLayerLocation LAYER_LOCATION_SLIM =
            new ModelLayerLocation(new ResourceLocation("awakenawakennomi", "diosa_fleur_clone_slim"), "main");

    /**
     * Written in m_6839_ and read in m_6973_. It keeps the previous frame's value until m_6839_
     * runs again.
     */
    private float attackPartialTick;

    public DiosaFleurCloneModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F), 64, 64);
    }

    /**
     * Starts from the full humanoid mesh and replaces both arm parts with 3-wide cubes, each
     * pivoted at y 2.5, on the same 64 by 64 texture.
     */
    public static LayerDefinition createSlimBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16)
                        .m_171488_(-2.0F, -2.0F, -2.0F, 3.0F, 12.0F, 4.0F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-5.0F, 2.5F, 0.0F));
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(32, 48)
                        .m_171488_(-1.0F, -2.0F, -2.0F, 3.0F, 12.0F, 4.0F, CubeDeformation.f_171458_),
                PartPose.m_171419_(5.0F, 2.5F, 0.0F));
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public void m_6839_(DiosaFleurCloneEntity entity, float limbSwing,
                                float limbSwingAmount, float partialTick) {
        super.m_6839_(entity, limbSwing, limbSwingAmount, partialTick);
        // Both arm poses are forced to EMPTY after the parent call, so any pose the parent chose
        // is discarded.
        this.f_102816_ = ArmPose.EMPTY;
        this.f_102815_ = ArmPose.EMPTY;
        this.attackPartialTick = partialTick;
    }

    @Override
    public void m_6973_(DiosaFleurCloneEntity entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // There is no swing when the counter is zero or below; the arm then keeps the pose the
        // parent call gave it.
        if (entity.getAttackAnimationTick() > 0) {
            // Example: a counter of 10 with a partial tick of 0.5 gives t = 9.5, progress 0.95, a
            // wave input of about 2.985, a wave of about 0.938, and a rotation of about -0.593.
            float t = entity.getAttackAnimationTick() - this.attackPartialTick;
            float progress = t / 10f;
            // Only the lower bound is clamped, so progress can exceed 1 when the counter is above
            // 10.
            if (progress < 0f) progress = 0f;
            this.f_102811_.f_104203_ = -2f + 1.5f * triangleWave(progress * 3.1415927F);
        }
    }

    /**
     * For non-negative x the result runs from -1 to 1 with period 1: x = 0 gives 1, x = 0.25 gives
     * 0, and x = 0.5 gives -1. Because progress is clamped at zero, the rotation set in m_6973_
     * stays between -3.5 and -0.5.
     */
    private float triangleWave(float x) {
        return (Math.abs(x % 1f - 0.5f) - 0.25f) * 4f;
    }
}
