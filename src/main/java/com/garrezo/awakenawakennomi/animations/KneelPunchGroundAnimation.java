/*
 * Holds a kneeling pose. angles assigns fixed rotations to five model parts and shifts the
 * positions of six parts by fixed amounts. It is registered as the angles callback in the
 * constructor, and no pose-stack callback is used.
 */
package com.garrezo.awakenawakennomi.animations;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class KneelPunchGroundAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {

    public KneelPunchGroundAnimation(AnimationId<KneelPunchGroundAnimation> animId) {
        super(animId);
        this.setAnimationAngles((player, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) -> {
            this.angles(player, (HumanoidModel<LivingEntity>) model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        });
    }

    public void angles(LivingEntity player, HumanoidModel<LivingEntity> model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Rotations are assigned, replacing any earlier value; GetRotValue(-8) gives about -0.140
        // radians.
        model.f_102811_.f_104203_    = GetRotValue(-8.0F);
        model.f_102811_.f_104204_    = GetRotValue(1.0F);
        model.f_102812_.f_104203_     = GetRotValue(10.0F);
        model.f_102810_.f_104203_    = GetRotValue(-20.0F);
        model.f_102808_.f_104203_     = GetRotValue(-20.0F);
        model.f_102814_.f_104203_        = GetRotValue(-90.0F);

        // Unlike the rotations, positions are adjusted relative to their current values, and
        // f_102813_ only moves here, with no rotation.
        this.setPosition(model.f_102811_, 0.0F, -9.0F, 0.0F);
        this.setPosition(model.f_102812_, 0.0F, -12.0F, 0.0F);
        this.setPosition(model.f_102810_, 0.0F, -8.0F, 0.0F);
        this.setPosition(model.f_102808_, 0.0F, -8.0F, 0.0F);
        this.setPosition(model.f_102813_, 0.0F, 0.0F, -2.0F);
        this.setPosition(model.f_102814_, 0.0F, -10.0F, 2.0F);
    }

    /**
     * Subtracts x and y but adds z, so a y of -9 raises f_104201_ by 9 and a z of 2 raises
     * f_104202_ by 2.
     */
    private void setPosition(ModelPart bipedModelPart, float x, float y, float z) {
        bipedModelPart.f_104200_ -= x;
        bipedModelPart.f_104201_ -= y;
        bipedModelPart.f_104202_ += z;
    }

    private static float GetRotValue(float degrees) {
        return (float) Math.toRadians(degrees);
    }
}
