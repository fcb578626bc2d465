/*
 * Holds a fixed pose on a humanoid model. Each time the registered angle callback runs, `angles`
 * writes constant rotations to the parts in `f_102811_` and `f_102812_` and sets both arm-pose
 * fields to `EMPTY`, ignoring time, movement and head inputs.
 */
package com.garrezo.awakenawakennomi.animations.pero;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class CandyBeamAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {

    public CandyBeamAnimation(AnimationId<CandyBeamAnimation> animId) {
        super(animId);
        // The lambda only adapts the framework's callback shape to `angles`; every argument is
        // passed through unchanged.
        setAnimationAngles((entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) ->
                angles(entity, (HumanoidModel<LivingEntity>) model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch));
    }

    public void angles(LivingEntity player, HumanoidModel<LivingEntity> model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Angles are written in degrees and converted with `Math.toRadians`, so `f_104203_` here
        // becomes about -1.571. The other two axes are zeroed rather than left alone, so earlier
        // values from this frame are overwritten.
        model.f_102811_.f_104203_ = (float) Math.toRadians(-90);
        model.f_102811_.f_104204_ = 0;
        model.f_102811_.f_104205_ = 0;

        model.f_102812_.f_104203_ = (float) Math.toRadians(10);
        model.f_102812_.f_104204_ = 0;
        model.f_102812_.f_104205_ = (float) Math.toRadians(-5);

        // Both arm-pose fields are cleared after the rotations are written.
        model.f_102816_ = HumanoidModel.ArmPose.EMPTY;
        model.f_102815_ = HumanoidModel.ArmPose.EMPTY;
    }
}
