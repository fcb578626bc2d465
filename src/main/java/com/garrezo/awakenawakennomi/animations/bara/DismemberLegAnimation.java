/*
 * Registers a single angle callback that sets f_104207_ to false on two model parts at each
 * update. There is no post-angle or held-item hook, and the constructor accepts any animation id
 * of the base shape.
 */
package com.garrezo.awakenawakennomi.animations.bara;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class DismemberLegAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {

    public <A extends Animation<LivingEntity, HumanoidModel<LivingEntity>>> DismemberLegAnimation(AnimationId<A> animId) {
        super(animId);
        this.setAnimationAngles((player, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) -> this.angles(player, (HumanoidModel<LivingEntity>) model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch));
    }



    /**
     * All angle arguments go unused; only the two f_104207_ fields change.
     */
    public void angles(LivingEntity player, HumanoidModel<LivingEntity> model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

        model.f_102814_.f_104207_ = false;
        model.f_102813_.f_104207_ = false;

    }
}
