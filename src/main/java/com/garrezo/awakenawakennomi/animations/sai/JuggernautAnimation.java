package com.garrezo.awakenawakennomi.animations.sai;

import com.garrezo.akumalib.api.animations.Animation;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.models.morphs.SaiWalkModel;

/**
 * Juggernaut charge: drops the head with a small rhythmic toss and leans the
 * whole body forward around the feet.
 */
public class JuggernautAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

    // ticks of the ease-out weight before the charge pose is fully applied
    private static final float EASE_TICKS = 5.0F;
    // head pitch added at full weight
    private static final float HEAD_DROP = 0.45F;
    // forward body pitch at full weight, in degrees
    private static final float LEAN_DEGREES = 6.0F;
    // height of the pivot the body leans around
    private static final double FEET_Y = 1.501;

    public JuggernautAnimation(AnimationId<JuggernautAnimation> animId) {
        super(animId);
        this.setAnimationAngles(this::angles);
        this.setAnimationPostAngles(this::lean);
    }

    /**
     * Ease-out curve 1 - (1 - w)^2 over EASE_TICKS: w = 0.5 gives 0.75 and w = 1 gives full
     * weight, so the pose moves fast at first and then settles.
     */
    private float weight(float t) {
        float w = Mth.m_14036_(t / EASE_TICKS, 0F, 1F);
        return 1F - (1F - w) * (1F - w);
    }

    private void angles(LivingEntity entity, EntityModel<LivingEntity> model, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {
        if (!(model instanceof SaiWalkModel<LivingEntity> walk)) {
            return;
        }
        // This callback gets no partialTicks, so the sub-tick offset is taken from ageInTicks.
        // This keeps the head and the lean on the same time base.
        float w = weight(this.getTime() + (ageInTicks - Mth.m_14143_(ageInTicks)));
        // The toss is scaled by the weight, so it fades in with the drop instead of starting at
        // full amplitude.
        float toss = Mth.m_14031_(ageInTicks * 0.9F) * 0.05F * w;
        // The drop is added to the head pitch, not assigned, so the pitch already on the head
        // stays underneath.
        walk.m_5585_().f_104203_ += HEAD_DROP * w + toss;
    }

    private void lean(LivingEntity entity, EntityModel<LivingEntity> model, PoseStack poseStack, MultiBufferSource buffer,
            int packedLight, float partialTicks, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch) {
        if (!(model instanceof SaiWalkModel)) {
            return;
        }
        float degrees = LEAN_DEGREES * weight(this.getTime() + partialTicks);
        // Moving to FEET_Y before rotating and back afterwards makes the lean pivot at the feet.
        poseStack.m_85837_(0.0D, FEET_Y, 0.0D);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(degrees));
        poseStack.m_85837_(0.0D, -FEET_Y, 0.0D);
    }

}
