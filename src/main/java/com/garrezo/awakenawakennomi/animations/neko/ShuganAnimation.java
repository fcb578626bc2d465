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

/**
 * Shugan — Neko: palm-press. Only the arms move; the tail is untouched. The right arm is drawn back
 * with the forearm folded, then a quick straight-arm press shoves forward, is held, and the arms
 * return to their base pose:
 * draw back (6t) → thrust (2t) → hold-thrust (10t) → return (6t).
 *
 * The whole leopard is also rotated about the feet along with the press and eases back as the
 * arms return.
 */
public class ShuganAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

    /**
     * Also the length of the draw-back phase; the press starts here.
     */
    public static final int RELEASE_TICK = 6;
    /** How long the press takes to go from the drawn-back pose to full thrust. */
    private static final int STRIKE_TICKS = 2;
    /** How long the palms linger at the extended position once the press arrives. */
    public static final int HOLD_TICKS = 10;
    private static final int RECOVER_TICKS = 6;
    /** Ticks after the release: STRIKE + HOLD + RECOVER. */
    public static final int AFTER_RELEASE = 18;

    /** Upper-arm pitch at anchors {back, thrust}. */
    private static final float[] UPPER_ARM = {0.85F, -1.5F};
    /** Forearm pitch at the same anchors: folded when drawn back, straight at the thrust. */
    private static final float[] FOREARM = {-1.75F, 0.0F};
    /** Left upper-arm pitch at the same anchors. */
    private static final float[] OTHER_ARM = {-0.35F, 0.7F};
    /** Body lean in degrees at the same anchors. */
    private static final float[] LEAN = {-5.0F, 14.0F};
    private static final double FEET_Y = 1.501D;

    public ShuganAnimation(AnimationId<ShuganAnimation> animId) {
        super(animId);
        this.setAnimationAngles(this::angles);
        this.setAnimationPostAngles(this::lean);
    }

    private void angles(LivingEntity entity, EntityModel<LivingEntity> model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        if (model instanceof LeopardHeavyModel<LivingEntity> leopard) {
            // The fraction of ageInTicks keeps the pose moving between ticks.
            float t = this.getTime() + (ageInTicks - Mth.m_14143_(ageInTicks));
            ModelPart forearm = leopard.f_102811_.m_171324_("lowerRightArm");
            leopard.f_102811_.f_104203_ = blend(leopard.f_102811_.f_104203_, UPPER_ARM, t);
            // Both anchors are zero, so this component eases to zero and back rather than keeping
            // the model's value.
            leopard.f_102811_.f_104205_ = blend(leopard.f_102811_.f_104205_, new float[]{0.0F, 0.0F}, t);
            forearm.f_104203_ = blend(forearm.f_104203_, FOREARM, t);
            leopard.f_102812_.f_104203_ = blend(leopard.f_102812_.f_104203_, OTHER_ARM, t);
        }
    }

    private void lean(LivingEntity entity, EntityModel<LivingEntity> model, PoseStack poseStack, MultiBufferSource buffer, int packedLight, float partialTicks, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!(model instanceof LeopardHeavyModel)) {
            return;
        }
        // With a base of 0 the body starts and ends unrotated. t = 7 gives lerp(0.25, -5, 14) =
        // -0.25°.
        float degrees = blend(0F, LEAN, this.getTime() + partialTicks);
        // Pivot on FEET_Y: translate, rotate, translate back.
        poseStack.m_85837_(0.0D, FEET_Y, 0.0D);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(degrees));
        poseStack.m_85837_(0.0D, -FEET_Y, 0.0D);
    }

    /** Eases from base to {back}, presses to {thrust}, holds, then returns to base. */
    private static float blend(float base, float[] targets, float t) {
        // targets needs at least two entries: {back, thrust}.
        float back = targets[0];
        float thrust = targets[1];
        if (t < RELEASE_TICK) {
            float p = t / (float) RELEASE_TICK;
            return Mth.m_14179_(1.0F - (1.0F - p) * (1.0F - p), base, back);
        }
        float s = t - RELEASE_TICK;
        if (s < STRIKE_TICKS) {
            float p = s / (float) STRIKE_TICKS;
            // p² speeds up into the thrust. At t = 7 the upper arm is 0.85 + 0.25 × (-2.35) ≈
            // 0.26.
            return Mth.m_14179_(p * p, back, thrust);
        }
        s -= STRIKE_TICKS;
        if (s < HOLD_TICKS) {
            return thrust;
        }
        s -= HOLD_TICKS;
        // Clamped, so from t = 24 on the value stays at base.
        float p = Mth.m_14036_(s / (float) RECOVER_TICKS, 0.0F, 1.0F);
        return Mth.m_14179_(p * p * (3.0F - 2.0F * p), thrust, base);
    }
}
