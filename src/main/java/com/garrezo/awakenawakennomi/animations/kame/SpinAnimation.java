/*
 * Client-side pose change that spins a turtle model in place. The constructor registers setup as
 * the post-angles hook, so the rotation is applied after the model's own angles are set.
 */
package com.garrezo.awakenawakennomi.animations.kame;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * Kame's shell spin: the whole turtle whirls around its vertical axis, pivoting on the shell's middle.
 */
public class SpinAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

    /** Degrees turned per tick. */
    protected float spinSpeed = 45.0F;

    public SpinAnimation(AnimationId<SpinAnimation> animId) {
        super(animId);
        this.setAnimationPostAngles((entity, model, poseStack, buffer, packedLight, partialTicks, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) ->
                this.setup(poseStack, partialTicks));
    }

    public void setup(PoseStack poseStack, float partialTicks) {
        double pivotY = 0.75D;
        // Moving up, rotating and moving back down puts the pivot 0.75 above the model origin;
        // without this the spin would pivot on the feet.
        poseStack.m_85837_(0.0D, pivotY, 0.0D);
        // The angle grows with time, e.g. time 2 and partialTicks 0.5 give 2.5 × 45 = 112.5
        // degrees.
        poseStack.m_252781_(Axis.f_252436_.m_252977_((this.getTime() + partialTicks) * this.spinSpeed));
        poseStack.m_85837_(0.0D, -pivotY, 0.0D);
    }
}
