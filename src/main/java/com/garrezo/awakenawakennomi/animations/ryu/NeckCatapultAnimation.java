/*
 * Animates a `BrachiosaurusGuardModel` in three timed phases over `TOTAL_TICKS`: a slow scoop, a
 * fast throw and a smooth return. One `blend` curve drives head pitch, the `neck` child's pitch
 * and a whole-body lean. The angle callback starts from each part's current rotation. The
 * post-angle callback leans the pose stack from 0 about a pivot `FEET_Y` above its origin. Both
 * callbacks return early for other model types.
 */
package com.garrezo.awakenawakennomi.animations.ryu;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.models.morphs.BrachiosaurusGuardModel;

/**
 * Brachiosaurus Guard morph-animáció: a fej és a nyak előbb lemerít, majd
 * gyors mozdulattal előrecsap, végül alapállásba ereszkedik vissza; közben
 * a test előre-hátra dől.
 */
public class NeckCatapultAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

    /** A dobás kezdő tickje. */
    public static final int THROW_TICK = 12;
    /** A dobás hossza ticks-ben. */
    private static final int THROW_TICKS = 3;
    /**
     * Recovery spans t=15 to 24, after which `blend` returns the base value.
     */
    private static final int RECOVER_TICKS = 9;
    /** Az animáció teljes hossza ticks-ben. */
    public static final int TOTAL_TICKS = THROW_TICK + THROW_TICKS + RECOVER_TICKS;

    /** Célértékek: merítés vége, dobás vége. */
    private static final float[] HEAD = {0.85f, -1.15f};
    /**
     * Same {scoop end, throw end} layout as the other target arrays; `blend` reads both entries.
     */
    private static final float[] NECK = {0.45f, -0.6f};
    /** Test dőlése fokokban. */
    private static final float[] LEAN = {7.0f, -9.0f};

    /** A dőlés forgáspontja a lábak magasságában. */
    private static final double FEET_Y = 1.501;

    public NeckCatapultAnimation(AnimationId<NeckCatapultAnimation> animId) {
        super(animId);
        setAnimationAngles(this::angles);
        setAnimationPostAngles(this::lean);
    }

    private void angles(LivingEntity entity, EntityModel<LivingEntity> model, float limbSwing,
                        float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!(model instanceof BrachiosaurusGuardModel<LivingEntity> guard)) return;
        float t = this.getTime() + (ageInTicks - net.minecraft.util.Mth.m_14143_(ageInTicks));
        ModelPart head = guard.m_5585_();
        head.f_104203_ = blend(head.f_104203_, HEAD, t);
        // `neck` is looked up as a child of the head part; it must exist under that name.
        ModelPart neck = head.m_171324_("neck");
        neck.f_104203_ = blend(neck.f_104203_, NECK, t);
    }

    private void lean(LivingEntity entity, EntityModel<LivingEntity> model, PoseStack poseStack,
                      MultiBufferSource buffer, int packedLight, float partialTicks, float limbSwing,
                      float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!(model instanceof BrachiosaurusGuardModel)) return;
        // Uses `partialTicks` for the sub-tick offset, while `angles` uses the fraction of
        // `ageInTicks`.
        float degrees = blend(0.0f, LEAN, this.getTime() + partialTicks);
        poseStack.m_85837_(0.0, FEET_Y, 0.0);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(degrees));
        poseStack.m_85837_(0.0, -FEET_Y, 0.0);
    }

    private static float blend(float base, float[] targets, float t) {
        float scoop = targets[0], thrown = targets[1];
        // Cubic ease-out over 12 ticks: t=6 gives p=0.5 and weight 1-0.125=0.875, so most of the
        // scoop happens early.
        if (t < THROW_TICK) {
            float p = t / THROW_TICK;
            return net.minecraft.util.Mth.m_14179_(1.0f - (1.0f - p) * (1.0f - p) * (1.0f - p), base, scoop);
        }
        float s = t - THROW_TICK;
        // Quadratic ease-in throw: s=1.5 gives p=0.5 and weight 0.25, so it speeds up toward
        // `thrown`.
        if (s < THROW_TICKS) {
            float p = s / THROW_TICKS;
            return net.minecraft.util.Mth.m_14179_(p * p, scoop, thrown);
        }
        // Smoothstep recovery, clamped; from t=24 it returns `base` exactly.
        float p = net.minecraft.util.Mth.m_14036_((s - THROW_TICKS) / RECOVER_TICKS, 0.0f, 1.0f);
        return net.minecraft.util.Mth.m_14179_(p * p * (3.0f - 2.0f * p), thrown, base);
    }
}
