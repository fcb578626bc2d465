package com.garrezo.awakenawakennomi.animations.zou.mammoth;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.models.morphs.MammothGuardModel;

/**
 * Raises the mammoth's trunk: the head and trunk segments ease into the pose
 * over {@link #RAISE_TICKS} ticks, and while held the trunk keeps a small
 * sine-based motion.
 */
public class DroughtSiphonAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

    private static final float RAISE_TICKS = 8.0F;

    // Trunk chain: head -> trunk -> trunk2 -> trunk3.
    private static final float HEAD = -0.35F;
    private static final float TRUNK = -1.55F;
    private static final float TRUNK2 = -0.45F;
    private static final float TRUNK3 = -0.6F;

    /**
     * Amplitude and speed of the trunk motion while the pose is held.
     */
    private static final float DRAW = 0.14F;
    private static final float DRAW_SPEED = 0.35F;

    public DroughtSiphonAnimation(AnimationId<DroughtSiphonAnimation> animId) {
        super(animId);
        this.setAnimationAngles(this::angles);
    }

    private void angles(LivingEntity liv, EntityModel<LivingEntity> model,
                        float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // Only the mammoth guard model has the trunk chain; every other model is left unchanged.
        if (!(model instanceof MammothGuardModel<?> morph)) return;

        // Example: getTime() 3 with ageInTicks 105.4 gives t of about 3.4, so the raise moves
        // between ticks as well as on them.
        float t = this.getTime() + (ageInTicks - Mth.m_14143_(ageInTicks)); // tick count plus the partial

        float raise = Mth.m_14036_(t / RAISE_TICKS, 0.0F, 1.0F);
        // Quadratic ease-out: raise 0.5 gives ease 0.75, and from RAISE_TICKS (8) onward ease is
        // 1.
        float ease = 1.0F - (1.0F - raise) * (1.0F - raise);

        // Scaled by ease, so the motion fades in with the raise; at full ease it swings within
        // ±0.14.
        float draw = Mth.m_14031_(ageInTicks * DRAW_SPEED) * DRAW * ease;

        ModelPart head = morph.m_5585_();
        // Relies on the head holding "trunk", "trunk" holding "trunk2" and "trunk2" holding
        // "trunk3".
        ModelPart trunk = head.m_171324_("trunk");
        ModelPart trunk2 = trunk.m_171324_("trunk2");
        ModelPart trunk3 = trunk2.m_171324_("trunk3");

        // min() leaves the head alone if it is already pitched past HEAD.
        head.f_104203_ = Mth.m_14179_(ease, head.f_104203_, Math.min(head.f_104203_, HEAD));
        // Each segment nearer the tip takes a larger share of the motion: 0.4, 0.7, then all of
        // draw.
        trunk.f_104203_ = Mth.m_14179_(ease, trunk.f_104203_, TRUNK) + draw * 0.4F;
        trunk2.f_104203_ = Mth.m_14179_(ease, trunk2.f_104203_, TRUNK2) + draw * 0.7F;
        trunk3.f_104203_ = Mth.m_14179_(ease, trunk3.f_104203_, TRUNK3) + draw;
    }
}
