/*
 * Poses the arms and tilts the body of the heavy leopard morph; other models are left unchanged.
 * For 40 ticks the arms are set with a growing tremble and the body leans back. Then, over 2
 * ticks, the arms straighten higher and the body tips forward before everything eases back. angles
 * and lean rebuild the same time t, then share weight(t), which fades the effect in and out, and
 * released(t), which morphs the set pose into the released one.
 */
package com.garrezo.awakenawakennomi.animations.neko;

import com.garrezo.akumalib.api.animations.Animation;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.models.morphs.LeopardHeavyModel;

public class SaiDaiRinAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

    /**
     * With AFTER_RELEASE the effect spans 54 ticks, and weight(t) is 0 from tick 54 on.
     */
    public static final int RELEASE_TICK = 40;

    private static final int SET_TICKS = 6;
    private static final int HOLD_TICKS = 6;
    /**
     * The fade starts at RELEASE_TICK + HOLD_TICKS = 46, which equals RELEASE_TICK + AFTER_RELEASE
     * - RECOVER_TICKS, so the end of the plateau and the start of the fade agree.
     */
    private static final int RECOVER_TICKS = 8;
    public static final int AFTER_RELEASE = 14;

    private static final float ARM_SET = -1.35F;
    private static final float ARM_RELEASED = -1.6F;
    private static final float FOREARM_SET = -0.5F;
    private static final float ARM_IN = 0.28F;
    private static final float LEAN_SET = -7F;
    private static final float LEAN_RELEASED = 12F;
    private static final float TREMBLE = 0.035F;
    private static final double FEET_Y = 1.501D;

    public SaiDaiRinAnimation(AnimationId<SaiDaiRinAnimation> animId) {
        super(animId);
        this.setAnimationAngles(this::angles);
        this.setAnimationPostAngles(this::lean);
    }

    private void angles(LivingEntity entity, EntityModel<LivingEntity> model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        if (model instanceof LeopardHeavyModel<LivingEntity> leopard) {
            // Adding the fractional part of ageInTicks lets the pose move smoothly between whole
            // ticks.
            float t = this.getTime() + (ageInTicks - Mth.m_14143_(ageInTicks));
            float weight = weight(t);
            float released = released(t);
            // The tremble exists only before release, and its amplitude grows linearly; at t = 20
            // it is 0.035 * 0.5 = 0.0175 on a sine of ageInTicks.
            float tremble = t < RELEASE_TICK ? TREMBLE * (t / (float) RELEASE_TICK) * Mth.m_14031_(ageInTicks * 2.7F) : 0;
            float arm = Mth.m_14179_(released, ARM_SET, ARM_RELEASED) + tremble;
            float forearm = Mth.m_14179_(released, FOREARM_SET, 0F);

            // The yaw targets are mirrored, -ARM_IN on the right and +ARM_IN on the left.
            pose(leopard.f_102811_, leopard.f_102811_.m_171324_("lowerRightArm"), arm, forearm, -ARM_IN, weight);
            pose(leopard.f_102812_, leopard.f_102812_.m_171324_("lowerLeftArm"), arm, forearm, ARM_IN, weight);
        }
    }

    private static void pose(ModelPart upper, ModelPart forearm, float arm, float elbow, float in, float weight) {
        // A weight of 0 keeps the pose the model already set, and 1 replaces it fully.
        upper.f_104203_ = Mth.m_14179_(weight, upper.f_104203_, arm);
        upper.f_104204_ = Mth.m_14179_(weight, upper.f_104204_, in);
        upper.f_104205_ = Mth.m_14179_(weight, upper.f_104205_, 0.0F);
        forearm.f_104203_ = Mth.m_14179_(weight, forearm.f_104203_, elbow);
    }

    private void lean(LivingEntity entity, EntityModel<LivingEntity> model, PoseStack poseStack, MultiBufferSource buffer, int packedLight, float partialTicks, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        if (model instanceof LeopardHeavyModel) {
            float t = this.getTime() + partialTicks;
            // Before release the lean grows from 0 to -7 degrees by tick 40, then swings to 12
            // within 2 ticks, all scaled by weight.
            float degrees = weight(t) * Mth.m_14179_(released(t), LEAN_SET * Mth.m_14036_(t / (float) RELEASE_TICK, 0.0F, 1.0F), LEAN_RELEASED);
            // Translating out and back makes the rotation pivot FEET_Y up instead of at the pose
            // origin.
            poseStack.m_85837_(0.0D, FEET_Y, 0.0D);
            poseStack.m_252781_(Axis.f_252529_.m_252977_(degrees));
            poseStack.m_85837_(0.0D, -FEET_Y, 0.0D);
        }
    }

    private static float released(float t) {
        // This is 0 until tick 40 and 1 from tick 42; t = 41 gives 0.5.
        return Mth.m_14036_((t - RELEASE_TICK) / 2.0F, 0.0F, 1.0F);
    }

    private static float weight(float t) {
        if (t < SET_TICKS) {
            float p = t / SET_TICKS;
            // Ease-out: t = 3 gives p = 0.5 and a weight of 0.75.
            return 1.0F - (1.0F - p) * (1.0F - p);
        }
        if (t < RELEASE_TICK + AFTER_RELEASE - RECOVER_TICKS) {
            return 1.0F;
        }
        float p = Mth.m_14036_((t - RELEASE_TICK - HOLD_TICKS) / (float) RECOVER_TICKS, 0.0F, 1.0F);
        // Smoothstep fall: t = 50 gives p = 0.5 and a weight of 0.5, and t >= 54 gives 0.
        return 1.0F - p * p * (3.0F - 2.0F * p);
    }
}
