/*
 * Plays a giraffe neck-hammer swing on one timeline. angles sets the f_104203_ of the head, neck
 * and face parts, and lean tilts the pose stack about FEET_Y. Both feed their time into blend,
 * which splits the swing into windup, strike, hold and recovery phases. Parts use their current
 * value as the base, so the swing sits on whatever pose the model already holds; the lean uses a
 * base of 0. Models other than GiraffeHeavyModel and GiraffeWalkModel are left unchanged.
 */
package com.garrezo.awakenawakennomi.animations.ushi;

import com.garrezo.akumalib.api.animations.Animation;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.models.morphs.GiraffeHeavyModel;
import xyz.pixelatedw.mineminenomi.models.morphs.GiraffeWalkModel;

/**
 * Giraffe neck hammer: the heavy and walk models are built differently, so
 * each gets its own pose targets.
 */
public class NeckHammerAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {
    /** Tick at which the windup ends and the strike begins. */
    public static final int RELEASE_TICK = 12;
    /** Ticks from the release until the recovery ends. */
    public static final int AFTER_RELEASE = 14;
    /**
     * Strike, hold and recovery add up to 14, which matches AFTER_RELEASE, so the swing settles at
     * tick 26.
     */
    private static final int STRIKE_TICKS = 3;
    private static final int HOLD_TICKS = 3;
    private static final int RECOVER_TICKS = 8;

    // values: [windup target, strike target]
    private static final float[] HEAVY_HEAD = {-0.45F, 1.35F};
    private static final float[] HEAVY_NECK = {-0.25F, 0.55F};
    private static final float[] HEAVY_FACE = {-0.7F, 0.35F};
    private static final float[] WALK_HEAD = {0.2F, 1.95F};
    private static final float[] WALK_NECK = {-0.35F, 0.45F};
    private static final float[] WALK_FACE = {-0.95F, 0.1F};

    // body lean in degrees during the swing: [windup, strike]
    private static final float[] HEAVY_LEAN = {-6.0F, 12.0F};
    private static final float[] WALK_LEAN = {-4.0F, 6.0F};
    /**
     * lean shifts the stack by this height before the rotation and back after it, so the body
     * tilts about that height.
     */
    private static final double FEET_Y = 1.501D;

    public NeckHammerAnimation(AnimationId<NeckHammerAnimation> animId) {
        super(animId);
        this.setAnimationAngles(this::angles);
        this.setAnimationPostAngles(this::lean);
    }

    private void angles(LivingEntity entity, EntityModel<LivingEntity> model, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {
        // t joins getTime with what is left of ageInTicks after m_14143_, taking the place of the
        // partialTicks that lean receives.
        float t = this.getTime() + (ageInTicks - Mth.m_14143_(ageInTicks));
        if (model instanceof GiraffeHeavyModel<LivingEntity> heavy) {
            // The heavy model hangs its neck off f_102808_ and its face off the neck, while the
            // walk model names its neck part neck2.
            ModelPart neck = heavy.f_102808_.m_171324_("neck");
            pose(heavy.f_102808_, t, HEAVY_HEAD);
            pose(neck, t, HEAVY_NECK);
            pose(neck.m_171324_("face"), t, HEAVY_FACE);
        } else if (model instanceof GiraffeWalkModel<LivingEntity> walk) {
            ModelPart head = walk.m_5585_();
            ModelPart neck = head.m_171324_("neck2");
            pose(head, t, WALK_HEAD);
            pose(neck, t, WALK_NECK);
            pose(neck.m_171324_("face"), t, WALK_FACE);
        }
    }

    private void lean(LivingEntity entity, EntityModel<LivingEntity> model, PoseStack poseStack, MultiBufferSource buffer,
            int packedLight, float partialTicks, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch) {
        float[] lean;
        if (model instanceof GiraffeHeavyModel) {
            lean = HEAVY_LEAN;
        } else if (model instanceof GiraffeWalkModel) {
            lean = WALK_LEAN;
        } else {
            return;
        }
        // With a base of 0 the lean starts and ends at 0. It reaches -6 (heavy) at the release and
        // 12 at the end of the strike.
        float degrees = blend(0.0F, lean, this.getTime() + partialTicks);
        poseStack.m_85837_(0.0D, FEET_Y, 0.0D);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(degrees));
        poseStack.m_85837_(0.0D, -FEET_Y, 0.0D);
    }

    /**
     * The base is the value already in f_104203_ this frame, so the result is layered on the
     * model's earlier pose for that part.
     */
    private static void pose(ModelPart part, float t, float[] targets) {
        part.f_104203_ = blend(part.f_104203_, targets, t);
    }

    private static float blend(float base, float[] targets, float t) {
        float rear = targets[0];
        float strike = targets[1];
        if (t < RELEASE_TICK) { // windup: ease-out toward the rear pose
            // The windup factor is 1-(1-p)^3: at t=6, p=0.5 gives 0.875 of the way from base to
            // rear.
            float p = t / RELEASE_TICK;
            return Mth.m_14179_(1.0F - (1.0F - p) * (1.0F - p) * (1.0F - p), base, rear);
        }
        float s = t - RELEASE_TICK;
        if (s < STRIKE_TICKS) { // strike: ease-in, accelerating into the hit
            // At s=1.5, p=0.5 gives 0.25 of the way from rear to strike.
            float p = s / STRIKE_TICKS;
            return Mth.m_14179_(p * p, rear, strike);
        }
        s -= STRIKE_TICKS;
        if (s < HOLD_TICKS) { // hold: stay at the strike pose
            return strike;
        }
        s -= HOLD_TICKS;
        // recovery: smoothstep back to the base pose
        float p = Mth.m_14036_(s / RECOVER_TICKS, 0.0F, 1.0F);
        // Clamping p to 1 keeps every time past tick 26 at base. At s=4, p=0.5 and the smoothstep
        // gives 0.5, halfway back from strike.
        return Mth.m_14179_(p * p * (3.0F - 2.0F * p), strike, base);
    }
}
