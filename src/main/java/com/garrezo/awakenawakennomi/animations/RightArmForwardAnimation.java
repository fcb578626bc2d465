/*
 * Fixes a pose by assigning absolute rotations to two model parts and resetting both pose fields
 * to EMPTY, all through the angles callback registered in the constructor.
 */
package com.garrezo.awakenawakennomi.animations;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class RightArmForwardAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {

    public RightArmForwardAnimation(AnimationId<RightArmForwardAnimation> animId) {
        super(animId);
        this.setAnimationAngles((player, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) -> {
            this.angles(player, (HumanoidModel<LivingEntity>) model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        });
    }

    public void angles(LivingEntity player, HumanoidModel<LivingEntity> model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Right arm straight forward
        model.f_102811_.f_104203_ = (float) Math.toRadians(-90.0);
        // The other two axes are zeroed so the -90 degrees, about -1.571 radians, is the only
        // rotation left on f_102811_.
        model.f_102811_.f_104204_ = 0.0F;
        model.f_102811_.f_104205_ = 0.0F;

        // Left arm slightly angled
        model.f_102812_.f_104203_ = (float) Math.toRadians(10.0);
        model.f_102812_.f_104204_ = 0.0F;
        model.f_102812_.f_104205_ = (float) Math.toRadians(-5.0);

        // Reset arm poses
        model.f_102816_ = HumanoidModel.ArmPose.EMPTY;
        // Clearing both pose fields means no earlier pose value stays on the model after this
        // callback.
        model.f_102815_ = HumanoidModel.ArmPose.EMPTY;
    }
}
