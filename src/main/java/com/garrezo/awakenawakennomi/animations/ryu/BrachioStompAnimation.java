/*
 * Loops a raise-and-slam swing of the parts in `f_102811_` and `f_102812_` on a
 * `BrachiosaurusHeavyModel`. Animation time is wrapped into a `CYCLE_TICKS` cycle. The first
 * `RAISE_SHARE` of the cycle eases out from `ARM_DOWN` to `ARM_UP`; the rest eases in back down.
 * `pose` then writes the same pitch to both parts with mirrored spread.
 */
package com.garrezo.awakenawakennomi.animations.ryu;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.models.morphs.BrachiosaurusHeavyModel;

/**
 * A Brachiosaurus Heavy mindkét karját felemeli, majd gyorsan lecsapja;
 * a mozdulat ciklikusan ismétlődik.
 */
public class BrachioStompAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

    /** Egy teljes le-fel ciklus ticks-ben. */
    public static final int CYCLE_TICKS = 16;
    /**
     * Fraction of each cycle spent raising: 0.55×16=8.8 ticks up and 7.2 ticks down.
     */
    private static final float RAISE_SHARE = 0.55f;
    /** Felemelt állás: karok ~170°-ban. */
    private static final float ARM_UP = (float) Math.toRadians(-170);
    /** Lecsap állás: karok ~15°-ban, előre-lefelé. */
    private static final float ARM_DOWN = (float) Math.toRadians(-15);
    /**
     * Written as positive `f_104205_` on one part and negative on the other, so the pair opens
     * symmetrically.
     */
    private static final float ARM_SPREAD = (float) Math.toRadians(18);

    public BrachioStompAnimation(AnimationId<BrachioStompAnimation> animId) {
        super(animId);
        setAnimationAngles(this::angles);
    }

    private void angles(LivingEntity entity, EntityModel<LivingEntity> model, float limbSwing,
                        float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!(model instanceof BrachiosaurusHeavyModel<LivingEntity> heavy)) return;

        // The modulo restarts the swing every 16: t=20 becomes 4, giving p=0.25.
        float t = (this.getTime() + (ageInTicks - net.minecraft.util.Mth.m_14143_(ageInTicks))) % CYCLE_TICKS;
        float p = t / CYCLE_TICKS;
        float xRot;
        if (p < RAISE_SHARE) {
            // Worked example: p=0.25 gives q≈0.4545, eased to 1-0.5455²≈0.7025.
            float q = p / RAISE_SHARE;
            q = 1.0f - (1.0f - q) * (1.0f - q);
            xRot = net.minecraft.util.Mth.m_14179_(q, ARM_DOWN, ARM_UP);
        } else {
            // Rescales the remaining 0.45 of the cycle to 0..1. Squaring it keeps the start slow
            // and makes the end fast.
            float q = (p - RAISE_SHARE) / (1.0f - RAISE_SHARE);
            q = q * q;                                                  // gyors lecsapás
            xRot = net.minecraft.util.Mth.m_14179_(q, ARM_UP, ARM_DOWN);
        }
        pose(heavy, xRot);
    }

    /**
     * Takes `HumanoidModel`, so any model passed in must be one. All three axes of both parts are
     * overwritten, discarding earlier values from this frame.
     */
    private static void pose(HumanoidModel<LivingEntity> model, float xRot) {
        model.f_102811_.f_104203_ = xRot;
        model.f_102812_.f_104203_ = xRot;
        model.f_102811_.f_104205_ = ARM_SPREAD;
        model.f_102812_.f_104205_ = -ARM_SPREAD;
        model.f_102811_.f_104204_ = 0;
        model.f_102812_.f_104204_ = 0;
    }
}
