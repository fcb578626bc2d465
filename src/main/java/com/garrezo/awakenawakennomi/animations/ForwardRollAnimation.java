/*
 * Spins the model about one axis while bending its parts into a tuck. The constructor hands two
 * lambdas to the Animation base. One wraps setup, which works on the pose stack. The other wraps
 * angles, which changes part rotations. Each lambda casts the model to HumanoidModel. SpinSpeed is
 * the only state, and setup reads it on every call.
 */
package com.garrezo.awakenawakennomi.animations;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * Forward roll animation that allows changing the spin speed.
 */
public class ForwardRollAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {

    /**
     * The default of 40 is replaced by the constructor argument, and setup reads the field on each
     * call.
     */
    protected float SpinSpeed = 40F;

    public ForwardRollAnimation(AnimationId<ForwardRollAnimation> animId, float spinSpeed) {
        super(animId);
        this.setAnimationPostAngles((player, model, poseStack, buffer, packedLight, partialTicks, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) -> {
            this.setup(player, (HumanoidModel<LivingEntity>) model, poseStack, buffer, packedLight, partialTicks, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        });
        this.setAnimationAngles((player, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) -> {
            this.angles(player, (HumanoidModel<LivingEntity>) model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        });

        // This is assigned after the lambdas are registered, which works because setup reads the
        // field when it runs, not when the lambda is created.
        this.SpinSpeed = spinSpeed;
    }

    public void setup(LivingEntity player, HumanoidModel<LivingEntity> model, PoseStack poseStack, MultiBufferSource buffer, int packedLight, float partialTicks, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        double pivotY = 0.75; // Vertical offset of the rotation pivot
        poseStack.m_85837_(0, pivotY, 0);
        // The angle is (f_19797_ + partialTicks) times SpinSpeed, so with speed 40 and a sum of
        // 10.5 the value passed is 420. The partialTicks term keeps it moving between whole steps.
        poseStack.m_252781_(Axis.f_252529_.m_252977_((player.f_19797_ + partialTicks) * this.SpinSpeed));
        poseStack.m_85837_(0, -pivotY, 0);
    }

    public void angles(LivingEntity player, HumanoidModel<LivingEntity> model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // tuck is fixed at 1.0, so the degree values below are used unscaled; headDelta, for
        // example, is 25 degrees, about 0.436 radians.
        float tuck = 1.0f;

        float headDelta = (float) Math.toRadians(25 * tuck);
        float armXDelta = (float) (Math.toRadians(-60 * tuck));
        float armYDelta = (float) Math.toRadians(25 * tuck);
        float legXDelta = (float) Math.toRadians(-30 * tuck);
        float legYDelta = (float) Math.toRadians(10 * tuck);

        // Deltas are added, not assigned, so they stack on whatever angles the model already
        // holds.
        model.f_102808_.f_104203_ += headDelta;

        model.f_102812_.f_104203_ += armXDelta;
        model.f_102811_.f_104203_ += armXDelta;

        model.f_102812_.f_104204_ += armYDelta;
        // Opposite signs on f_104204_ for the paired parts mirror the offset across the two sides,
        // and legYDelta below does the same.
        model.f_102811_.f_104204_ -= armYDelta;

        model.f_102814_.f_104203_ += legXDelta;
        model.f_102813_.f_104203_ += legXDelta;

        model.f_102814_.f_104204_ += legYDelta;
        model.f_102813_.f_104204_ -= legYDelta;
    }
}
