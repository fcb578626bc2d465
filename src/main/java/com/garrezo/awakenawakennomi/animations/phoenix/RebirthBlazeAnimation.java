/*
 * Raises two wing parts of a `PhoenixFlyModel` and tips its head back over `RAISE_TICKS`, with a
 * tremble on the wings that grows as they rise. One eased weight in 0..1 drives every target. Each
 * target is combined with the part's current rotation through `m_14179_`, so the pose starts from
 * whatever earlier code set this frame. Models of any other type are left untouched.
 */
package com.garrezo.awakenawakennomi.animations.phoenix;

import com.garrezo.awakenawakennomi.mixins.client.QuadrupedModelAccessor;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.models.morphs.PhoenixFlyModel;

/**
 * A szárnyak fokozatosan fölemelkednek, a remegésük az emelkedéssel együtt
 * erősödik, a fej pedig lassan hátradől.
 */
public class RebirthBlazeAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

    /**
     * Length of the rise in animation time. From this point on, `eased` stays at 1.
     */
    private static final float RAISE_TICKS = 8.0f;
    /**
     * Target for the right wing's `f_104205_`. The left wing gets the negated value, so the pair
     * is mirrored.
     */
    private static final float WING_UP = 1.05f;
    /**
     * Target for the head's `f_104203_`, reached when `eased` is 1.
     */
    private static final float HEAD_BACK = -0.6f;
    /** A remegés csúcserőssége (rad). */
    private static final float TREMBLE = 0.06f;

    public RebirthBlazeAnimation(AnimationId<RebirthBlazeAnimation> animId) {
        super(animId);
        setAnimationAngles(this::angles);
    }

    private void angles(LivingEntity entity, EntityModel<LivingEntity> model, float limbSwing,
                        float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!(model instanceof PhoenixFlyModel<LivingEntity> phoenix)) return;

        // Adds the fractional part of `ageInTicks` to `getTime()`, so the rise moves smoothly
        // between ticks instead of stepping once per tick.
        float t = this.getTime() + (ageInTicks - net.minecraft.util.Mth.m_14143_(ageInTicks));
        // köbös ease-out emelkedés a célállásig, majd ott tart
        float eased = 1.0f - (float) Math.pow(1.0f - net.minecraft.util.Mth.m_14036_(t / RAISE_TICKS, 0.0f, 1.0f), 3.0);
        // gyors, finom remegés crescendóban (a karok fölemelkedése közben erősödik)
        float tremble = Mth.m_14031_(ageInTicks * 1.9f) * TREMBLE * eased;

        // The cast relies on the accessor interface being applied to this model class; if it is
        // not, the cast throws `ClassCastException`.
        QuadrupedModelAccessor parts = (QuadrupedModelAccessor) phoenix;
        ModelPart rightWing = parts.awaken$getRightFrontLeg();
        ModelPart leftWing = parts.awaken$getLeftFrontLeg();

        rightWing.f_104204_ = net.minecraft.util.Mth.m_14179_(eased, rightWing.f_104204_, 0.0f);
        leftWing.f_104204_ = net.minecraft.util.Mth.m_14179_(eased, leftWing.f_104204_, 0.0f);
        // The tremble is added on the right wing and subtracted on the left, so the two wings
        // shake in mirror.
        rightWing.f_104205_ = net.minecraft.util.Mth.m_14179_(eased, rightWing.f_104205_, WING_UP) + tremble;
        leftWing.f_104205_ = net.minecraft.util.Mth.m_14179_(eased, leftWing.f_104205_, -WING_UP) - tremble;

        ModelPart head = phoenix.m_5585_();
        head.f_104203_ = net.minecraft.util.Mth.m_14179_(eased, head.f_104203_, HEAD_BACK);
    }
}
