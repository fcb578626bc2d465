/*
 * Hides two model parts and clears both arm poses while the animation plays, and hooks a held-item
 * callback. The constructor registers angles for angle updates and heldItem for held-item
 * rendering. Because the constructor is generic over the id's type, any animation id of this base
 * shape can be passed in.
 */
package com.garrezo.awakenawakennomi.animations.bara;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class DismemberArmAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {

    public <A extends Animation<LivingEntity, HumanoidModel<LivingEntity>>> DismemberArmAnimation(AnimationId<A> animId) {
        super(animId);
        this.setAnimationAngles((player, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) -> this.angles(player, (HumanoidModel<LivingEntity>) model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch));
        this.setAnimationHeldItem(this::heldItem);
    }

    public void angles(LivingEntity player, HumanoidModel<LivingEntity> model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

        // Both parts get f_104207_ set to false on every angle update, not just once.
        model.f_102812_.f_104207_ = false;
        model.f_102811_.f_104207_ = false;

        // Both pose fields are set to HumanoidModel.ArmPose.EMPTY, which replaces any pose
        // assigned earlier in the same update.
        model.f_102816_ = HumanoidModel.ArmPose.EMPTY;
        model.f_102815_ = HumanoidModel.ArmPose.EMPTY;
    }


    public void heldItem(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, HumanoidArm handSide, PoseStack poseStack, MultiBufferSource renderBuffer, int packedLight) {
        // Passes zero for all three arguments of m_85841_ on the pose stack this callback
        // receives.
        poseStack.m_85841_(0.0f,0.0f,0.0f);
    }
}
