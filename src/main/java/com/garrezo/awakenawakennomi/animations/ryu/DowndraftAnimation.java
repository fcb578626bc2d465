/*
 * Animates a `PteranodonFlyModel` through three timed phases — rear, beat, recover — over
 * `TOTAL_TICKS`. Both callbacks share one `blend` curve. The angle callback moves head pitch and
 * `lowerBeak` from their current values. The post-angle callback tilts the whole pose stack by
 * `PITCH`, starting from 0. Models of any other type are ignored by both.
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
import xyz.pixelatedw.mineminenomi.models.morphs.PteranodonFlyModel;

/**
 * Pteranodon morph-animáció: a fej és az állkapocs előbb felágaskodik, majd
 * lecsap, végül visszaáll; közben a test az X tengely körül dől (csak vizuális).
 */
public class DowndraftAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

    /**
     * Phase lengths: rear up to t=6, beat up to 10, recover up to 20.
     */
    private static final int REAR_TICKS = 6;
    private static final int BEAT_TICKS = 4;
    private static final int RECOVER_TICKS = 10;
    /** Az animáció teljes hossza ticks-ben. */
    public static final int TOTAL_TICKS = REAR_TICKS + BEAT_TICKS + RECOVER_TICKS;

    /**
     * Each target pair is {rear end, beat end}; `blend` reads index 0 and 1, so every array needs
     * at least two entries.
     */
    private static final float[] HEAD = {-0.75f, 0.95f};
    private static final float[] JAW = {0.15f, 0.75f};
    /** Test pitch fokokban. */
    private static final float[] PITCH = {-22.0f, 26.0f};

    public DowndraftAnimation(AnimationId<DowndraftAnimation> animId) {
        super(animId);
        setAnimationAngles(this::angles);
        // Both callbacks are registered on the same instance and read the same `getTime()`, so
        // body tilt and head motion stay in phase.
        setAnimationPostAngles(this::pitch);
    }

    private void angles(LivingEntity entity, EntityModel<LivingEntity> model, float limbSwing,
                        float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!(model instanceof PteranodonFlyModel<LivingEntity> ptera)) return;
        // Adds the fractional part of `ageInTicks`, while `pitch` adds `partialTicks`. The two
        // clocks share an integer base but use different sub-tick offsets.
        float t = this.getTime() + (ageInTicks - net.minecraft.util.Mth.m_14143_(ageInTicks));
        ModelPart head = ptera.m_5585_();
        head.f_104203_ = blend(head.f_104203_, HEAD, t);
        // `lowerBeak` is a field on the morph model, read directly rather than looked up by name.
        ptera.lowerBeak.f_104203_ = blend(ptera.lowerBeak.f_104203_, JAW, t);
    }

    private void pitch(LivingEntity entity, EntityModel<LivingEntity> model, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, float partialTicks, float limbSwing,
                       float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!(model instanceof PteranodonFlyModel)) return;
        // Base 0 means the tilt starts and ends level, whatever the stack held before.
        float degrees = blend(0.0f, PITCH, this.getTime() + partialTicks);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(degrees));
    }

    /**
     * Example: t=3 gives p=0.5 and ease-out weight 0.75. t=8 gives s=2, p=0.5 and ease-in weight
     * 0.25 toward `driven`. For t≥20 the clamp returns `base` at full weight.
     */
    private static float blend(float base, float[] targets, float t) {
        float reared = targets[0], driven = targets[1];
        if (t < REAR_TICKS) {
            float p = t / REAR_TICKS;
            return net.minecraft.util.Mth.m_14179_(1.0f - (1.0f - p) * (1.0f - p), base, reared);
        }
        float s = t - REAR_TICKS;
        if (s < BEAT_TICKS) {
            float p = s / BEAT_TICKS;
            return net.minecraft.util.Mth.m_14179_(p * p, reared, driven);
        }
        float p = net.minecraft.util.Mth.m_14036_((s - BEAT_TICKS) / RECOVER_TICKS, 0.0f, 1.0f);
        return net.minecraft.util.Mth.m_14179_(p * p * (3.0f - 2.0f * p), driven, base);
    }
}
