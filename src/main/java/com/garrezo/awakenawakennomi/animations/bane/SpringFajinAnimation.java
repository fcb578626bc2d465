/*
 * Builds a pose on a humanoid model that grows from neutral to full over the animation. The
 * constructor routes the base Animation's angle callback to angles, casting the model to
 * HumanoidModel. angles scales almost every offset and rotation by an ease-out curve of
 * getAnimationCompletion(), so the pose moves quickly at first and then settles. A small tremor
 * term, driven by ageInTicks and scaled by progress, is mixed into the body and arm pitch. For a
 * PlayerModel, the outer layer parts are synced to their paired parts last.
 */
package com.garrezo.awakenawakennomi.animations.bane;

import com.garrezo.akumalib.api.animations.Animation;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class SpringFajinAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {
    public SpringFajinAnimation(AnimationId<SpringFajinAnimation> animId) {
        super(animId);
        this.setAnimationAngles(
                (entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) -> this.angles(
                        entity, (HumanoidModel<LivingEntity>) model, limbSwing, limbSwingAmount, ageInTicks,
                        netHeadYaw, headPitch));
    }

    public void angles(LivingEntity entity, HumanoidModel<LivingEntity> model, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {
        float t = Mth.m_14036_(this.getAnimationCompletion(), 0.0F, 1.0F);
        // At t = 0, ease is 0 and only the unscaled offsets apply. At t = 0.5, ease = 1 - 0.25 =
        // 0.75, so the f_102810_ pitch reaches 0.45 plus the tremor.
        float ease = 1.0F - (1.0F - t) * (1.0F - t); // ease-out quad

        // The tremor is multiplied by t, so it is 0 at the start and at most 0.04 at completion.
        // Its phase comes from ageInTicks, so it keeps moving even once t stops changing.
        float tremor = Mth.m_14031_(ageInTicks * 2.5F) * 0.04F * t; // subtle strain tremor

        // Body leans forward
        model.f_102810_.f_104203_ = 0.6F * ease + tremor;

        // Body and head sink, head tilts back slightly
        model.f_102810_.f_104201_ = 4.5F * ease;
        model.f_102808_.f_104201_ = 5.5F * ease;
        model.f_102808_.f_104203_ = -0.3F * ease;

        // Arms: lowered with the body and raised forward
        model.f_102811_.f_104201_ = 2.0F + 5.0F * ease;
        model.f_102812_.f_104201_ = 2.0F + 5.0F * ease;
        // The tremor is added on this arm and subtracted on the other, so the two arms shake in
        // opposite directions.
        model.f_102811_.f_104203_ = 0.9F * ease + tremor;
        model.f_102812_.f_104203_ = 0.9F * ease - tremor;
        // Opposite signs on f_104205_ mirror the two arms.
        model.f_102811_.f_104205_ = 0.15F * ease;
        model.f_102812_.f_104205_ = -0.15F * ease;

        // Legs: shifted back and angled
        model.f_102813_.f_104202_ = 5.0F * ease;
        model.f_102814_.f_104202_ = 5.0F * ease;
        // This offset is a constant 12.2, not scaled by ease, so it applies in full from the first
        // frame.
        model.f_102813_.f_104201_ = 12.2F;
        model.f_102814_.f_104201_ = 12.2F;
        model.f_102813_.f_104203_ = -0.25F * ease;
        model.f_102814_.f_104203_ = -0.25F * ease;

        // Sync outer layers to keep hat/sleeves/pants aligned
        if (model instanceof PlayerModel<?> playerModel) {
            // This runs only for PlayerModel. It must stay after the writes above, because it
            // reads the parts just posed.
            playerModel.f_102809_.m_104315_(playerModel.f_102808_);
            playerModel.f_103378_.m_104315_(playerModel.f_102810_);
            playerModel.f_103375_.m_104315_(playerModel.f_102811_);
            playerModel.f_103374_.m_104315_(playerModel.f_102812_);
            playerModel.f_103377_.m_104315_(playerModel.f_102813_);
            playerModel.f_103376_.m_104315_(playerModel.f_102814_);
        }
    }
}
