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
 * Shugan: Madara — Neko. A flurry of Shugan palm thrusts: both arms swing between the drawn-back and
 * thrust poses in opposite phase, so one arm drives forward while the other draws back, and the
 * height of each thrust varies from stab to stab.
 *
 * The whole leopard leans with the flurry, like Shugan. Tail untouched.
 */
public class ShuganMadaraAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

    /** Easing the arms into the flurry pose before it starts. */
    public static final int WIND_UP = 4;
    /** Ticks per stab; the arms alternate, so each arm thrusts once every two stabs. */
    public static final int STAB_TICKS = 3;
    public static final int STABS = 10;
    private static final int RECOVER_TICKS = 5;
    /**
     * 4 + 10 × 3 = 34, which makes LENGTH 39.
     */
    private static final int FLURRY_END = WIND_UP + STABS * STAB_TICKS;
    public static final int LENGTH = FLURRY_END + RECOVER_TICKS;

    private static final float UPPER_BACK = 0.85F;
    private static final float UPPER_THRUST = -1.5F;
    private static final float FOREARM_BACK = -1.75F;
    /** How far the thrust height varies from one stab to the next. */
    private static final float HEIGHT_SPREAD = 0.3F;
    /** Body lean in degrees while the flurry runs. */
    private static final float LEAN = 12F;
    private static final double FEET_Y = 1.501D;

    public ShuganMadaraAnimation(AnimationId<ShuganMadaraAnimation> animId) {
        super(animId);
        this.setAnimationAngles(this::angles);
        this.setAnimationPostAngles(this::lean);
    }

    private void angles(LivingEntity entity, EntityModel<LivingEntity> model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        if (model instanceof LeopardHeavyModel<LivingEntity> leopard) {
            float t = this.getTime() + (ageInTicks - Mth.m_14143_(ageInTicks));
            float weight = weight(t);
            // The divisor 6 is two stabs of STAB_TICKS, giving one full cycle per arm per pair of
            // stabs. At t = 4 (turns 0) the right arm is at full thrust.
            float turns = (t - WIND_UP) / 6.0F;
            // 0 = back, 1 = full thrust; a cosine, so the arm keeps cycling between the two.
            float out = 0.5F + 0.5F * Mth.m_14089_(turns * 6.2831855F);
            // The left arm runs in opposite phase with its height offset by half a turn, so the arms
            // alternate thrusts.
            pose(leopard.f_102811_, leopard.f_102811_.m_171324_("lowerRightArm"), out, height(turns), weight);
            pose(leopard.f_102812_, leopard.f_102812_.m_171324_("lowerLeftArm"), 1F - out, height(turns - 0.5F), weight);
        }
    }

    private static void pose(ModelPart upper, ModelPart forearm, float out, float height, float weight) {
        // Only the thrust end takes the height offset, so the drawn-back pose is the same every
        // cycle. Weight blends from the model's own angle.
        upper.f_104203_ = Mth.m_14179_(weight, upper.f_104203_, Mth.m_14179_(out, UPPER_BACK, UPPER_THRUST + height));
        upper.f_104205_ = Mth.m_14179_(weight, upper.f_104205_, 0.0F);
        forearm.f_104203_ = Mth.m_14179_(weight, forearm.f_104203_, Mth.m_14179_(out, FOREARM_BACK, 0.0F));
    }

    /**
     * Height steps only where turns + 0.5 crosses an integer, which is when this arm is fully
     * drawn back, so it never jumps mid-thrust.
     */
    private static float height(float turns) {
        // Integer steps of 2.4 rad give uneven values within ±0.3. Turns 1 gives 0.3 × sin 2.4 ≈
        // 0.20, so the thrust pitch is about -1.30.
        return HEIGHT_SPREAD * Mth.m_14031_(Mth.m_14143_(turns + 0.5F) * 2.4F);
    }

    private void lean(LivingEntity entity, EntityModel<LivingEntity> model, PoseStack poseStack, MultiBufferSource buffer, int packedLight, float partialTicks, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!(model instanceof LeopardHeavyModel)) {
            return;
        }
        poseStack.m_85837_(0.0D, FEET_Y, 0.0D);
        // The lean follows weight: 12° through the whole flurry, eased in and out.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(LEAN * weight(this.getTime() + partialTicks)));
        poseStack.m_85837_(0.0D, -FEET_Y, 0.0D);
    }

    private static float weight(float t) {
        if (t < WIND_UP) {
            // The clamp keeps weight at 0 for negative t.
            float p = Mth.m_14036_(t / (float) WIND_UP, 0.0F, 1.0F);
            return 1.0F - (1.0F - p) * (1.0F - p);
        }
        if (t < FLURRY_END) {
            return 1.0F;
        }
        // Clamped, so weight stays 0 after LENGTH.
        float p = Mth.m_14036_((t - FLURRY_END) / (float) RECOVER_TICKS, 0.0F, 1.0F);
        return 1.0F - p * p * (3.0F - 2.0F * p);
    }
}
