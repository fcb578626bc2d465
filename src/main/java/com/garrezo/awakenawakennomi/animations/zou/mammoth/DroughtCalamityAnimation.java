package com.garrezo.awakenawakennomi.animations.zou.mammoth;

import com.garrezo.awakenawakennomi.mixins.client.QuadrupedModelAccessor;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * Pose for quadruped models: head and body are reset, both front legs are
 * raised and the right hind leg is tucked, easing in over {@link #DURATION}
 * ticks.
 */
public class DroughtCalamityAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

    /**
     * The ease finishes after 40 ticks of getTime(); past that t stays at 1 and the pose is held.
     */
    private static final float DURATION = 40.0F;

    // Front legs folded straight forward.
    private static final float FRONT_LEG_LIFT = -90.0F;

    // Right hind leg's tuck angle and position offsets.
    private static final float HIDDEN_LEG_LIFT = -70.0F;
    private static final float HIDDEN_LEG_Y = -4.0F;
    private static final float HIDDEN_LEG_Z = 2.0F;

    public DroughtCalamityAnimation(AnimationId<DroughtCalamityAnimation> animId) {
        super(animId);
        this.setAnimationAngles(this::angles);
    }

    public void angles(LivingEntity entity, EntityModel<LivingEntity> model,
                        float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Models that are not QuadrupedModel are left untouched.
        if (model instanceof QuadrupedModel<?> quad) {
            QuadrupedModelAccessor acc = (QuadrupedModelAccessor) quad;

            // Example: getTime() of 20 gives t = 0.5 and k = (1 - cos(π/2)) / 2 = 0.5, so the
            // front legs sit at -45 degrees.
            float t = Math.min(this.getTime() / DURATION, 1.0F);
            // Ease-in-out over the animation's duration.
            float k = (float) (1.0 - Math.cos(t * Math.PI)) / 2.0F;

            if (quad instanceof HeadedModel headed) {
                // The head is reset only when the model also implements HeadedModel.
                zero(headed.m_5585_());
            }

            zero(acc.awaken$getBody());

            // Reset the front legs, then raise both.
            ModelPart hl = acc.awaken$getLeftFrontLeg();
            ModelPart hr = acc.awaken$getRightFrontLeg();
            zero(hl);
            zero(hr);
            // The angle is scaled in degrees and converted to radians; at k = 1 this is -90
            // degrees, about -1.571.
            hl.f_104203_ = (float) Math.toRadians(FRONT_LEG_LIFT * k);
            hr.f_104203_ = (float) Math.toRadians(FRONT_LEG_LIFT * k);

            zero(acc.awaken$getLeftHindLeg());
            ModelPart fl = acc.awaken$getRightHindLeg();
            zero(fl);
            fl.f_104203_ = (float) Math.toRadians(HIDDEN_LEG_LIFT * k);
            // The offsets are added to the current position, not assigned; zero() clears only the
            // three rotation fields.
            fl.f_104201_ += HIDDEN_LEG_Y * k;
            fl.f_104202_ += HIDDEN_LEG_Z * k;
        }
    }

    /**
     * Clears f_104203_, f_104204_ and f_104205_; f_104201_ and f_104202_ are not reset here.
     */
    private static void zero(ModelPart part) {
        part.f_104203_ = 0;
        part.f_104204_ = 0;
        part.f_104205_ = 0;
    }
}
