/*
 * Turns the whole rendered model during the post-angle pass. The callback adds two rotations to
 * the pose stack: one built from the head pitch plus 90, and one that grows with animation time.
 * These sit between two opposite vertical `m_85837_` calls, so both rotations turn about a point
 * offset 0.5 on y instead of the stack's origin.
 */
package com.garrezo.awakenawakennomi.animations.phoenix;

import com.garrezo.akumalib.api.animations.Animation;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class AoNoRakkaAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {

    /**
     * Degrees added to the spin per animation time unit. It is protected, so a subclass can change
     * the spin rate.
     */
    protected float speed = 40f;

    public AoNoRakkaAnimation(AnimationId<AoNoRakkaAnimation> animId) {
        super(animId);
        setAnimationPostAngles((entity, model, poseStack, buffer, packedLight, partialTicks, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) ->
                setup(entity, (HumanoidModel<LivingEntity>) model, poseStack, buffer, packedLight, partialTicks, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch));
    }

    public void setup(LivingEntity player, HumanoidModel<LivingEntity> model, PoseStack poseStack, MultiBufferSource buffer, int packedLight, float partialTicks, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // `partialTicks` is added without being scaled by `speed`. For example, `getTime()`=3 and
        // `partialTicks`=0.5 give rot=120.5: within a tick the angle creeps by under 1, then jumps
        // by 40 at the next tick.
        float rot = this.getTime() * this.speed + partialTicks;
        // This offset and the opposite one below must stay paired and around the rotations, or the
        // model would be left shifted by 0.5.
        poseStack.m_85837_(0.0, -0.5, 0.0);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0f + headPitch));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rot));
        poseStack.m_85837_(0.0, 0.5, 0.0);
    }
}
