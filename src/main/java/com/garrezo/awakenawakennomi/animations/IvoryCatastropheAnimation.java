/*
 * Gives a humanoid model a fixed pose through two callbacks registered with the Animation base
 * class. The constructor forwards the post-angle callback to setup and the angle callback to
 * angles. setup is empty, so the pose comes entirely from angles. angles overwrites rotation
 * fields on model parts with constant values on every call and ignores the limb swing, age and
 * head arguments.
 */
package com.garrezo.awakenawakennomi.animations;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class IvoryCatastropheAnimation  extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {

    public IvoryCatastropheAnimation(AnimationId<IvoryCatastropheAnimation> animId) {
        super(animId);
        // Each callback receives the model under a wider type and casts it to
        // HumanoidModel<LivingEntity> before forwarding, so the methods below can reach its parts
        // directly.
        this.setAnimationPostAngles((player, model, poseStack, buffer, packedLight, partialTicks, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) -> this.setup(player, (HumanoidModel<LivingEntity>)model, poseStack, buffer, packedLight, partialTicks, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch));
        this.setAnimationAngles((player, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) -> this.angles(player, (HumanoidModel<LivingEntity>)model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch));
    }

    public void setup(LivingEntity player, HumanoidModel<LivingEntity> model, PoseStack poseStack, MultiBufferSource buffer, int packedLight, float partialTicks, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

    }

    public void angles(LivingEntity player, HumanoidModel<LivingEntity> model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

        // Angles are written in degrees and converted with Math.toRadians, so -20.0f is stored as
        // about -0.349 radians.
        model.f_102808_.f_104203_ = (float)Math.toRadians(-20.0f);
        model.f_102808_.f_104204_ = 0.0f;

        // ARMS
        model.f_102812_.f_104203_ = (float)Math.toRadians(90.0f);
        model.f_102811_.f_104203_ = (float)Math.toRadians(90.0f);
        model.f_102812_.f_104204_ = 0.0f;
        model.f_102811_.f_104204_ = 0.0f;
        // The two parts get mirrored values of -5 and +5 degrees (about ±0.087 radians), while
        // their other two fields match.
        model.f_102812_.f_104205_ = (float)Math.toRadians(-5.0f);
        model.f_102811_.f_104205_ = (float)Math.toRadians(5.0f);

        // LEGS
        model.f_102814_.f_104203_ = (float)Math.toRadians(90.0f);
        model.f_102813_.f_104203_ = (float)Math.toRadians(90.0f);
        model.f_102814_.f_104204_ = 0.0f;
        model.f_102813_.f_104204_ = 0.0f;
        model.f_102814_.f_104205_ = (float)Math.toRadians(-5.0f);
        model.f_102813_.f_104205_ = (float)Math.toRadians(5.0f);

        // f_102810_ is set last, to +20 degrees, the opposite sign of the -20 given to f_102808_
        // at the start.
        model.f_102810_.f_104203_ = (float)Math.toRadians(20.0f);
    }

}
