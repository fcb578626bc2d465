/*
 * Loops a wind-back and strike swing of the parts in `f_102811_` and `f_102812_` on a
 * `PteranodonAssaultModel`. Animation time plus the fractional part of `ageInTicks` is wrapped
 * into `CYCLE_TICKS`. The first `WIND_SHARE` eases out from `ARM_FORWARD` to `ARM_BACK`, and the
 * remainder eases in back to `ARM_FORWARD`. Both parts get the same pitch, mirrored `f_104205_`
 * spread and zeroed `f_104204_`.
 */
package com.garrezo.awakenawakennomi.animations.ryu;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.models.morphs.partials.PteranodonAssaultModel;

/**
 * Pteranodon Assault morph-animáció: a mellső végtagok hátralendülnek, majd
 * gyorsan előrecsapnak; a mozdulat ciklikusan ismétlődik.
 */
public class TeiKasaneAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

    public static final int CYCLE_TICKS = 8;
    /**
     * Wind-back takes 0.6×8=4.8 ticks, leaving 3.2 ticks for the strike.
     */
    private static final float WIND_SHARE = 0.6f;
    /** Hátralendített állás. */
    private static final float ARM_BACK = (float) Math.toRadians(35);
    /** Előrecsapott állás. */
    private static final float ARM_FORWARD = (float) Math.toRadians(-105);
    private static final float ARM_SPREAD = (float) Math.toRadians(55);

    public TeiKasaneAnimation(AnimationId<TeiKasaneAnimation> animId) {
        super(animId);
        setAnimationAngles(this::angles);
    }

    private void angles(LivingEntity entity, EntityModel<LivingEntity> model, float limbSwing,
                        float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!(model instanceof PteranodonAssaultModel<LivingEntity> assault)) return;

        // Modulo wrap: t=10 becomes 2, giving p=0.25.
        float t = (this.getTime() + (ageInTicks - net.minecraft.util.Mth.m_14143_(ageInTicks))) % CYCLE_TICKS;
        float p = t / CYCLE_TICKS;
        float xRot;
        if (p < WIND_SHARE) {
            // Worked example: p=0.25 gives q≈0.4167, eased to 1-0.5833²≈0.66.
            float q = p / WIND_SHARE;
            q = 1.0f - (1.0f - q) * (1.0f - q);
            xRot = net.minecraft.util.Mth.m_14179_(q, ARM_FORWARD, ARM_BACK);
        } else {
            // Squaring the rescaled progress starts the strike slowly and ends it fast. At the
            // cycle's end it reaches `ARM_FORWARD`, which is also where the next wind-back begins,
            // so the loop has no jump.
            float q = (p - WIND_SHARE) / (1.0f - WIND_SHARE);
            q = q * q;
            xRot = net.minecraft.util.Mth.m_14179_(q, ARM_BACK, ARM_FORWARD);
        }
        // All three axes of both parts are overwritten, discarding earlier values from this frame.
        assault.f_102811_.f_104203_ = xRot;
        assault.f_102812_.f_104203_ = xRot;
        assault.f_102811_.f_104205_ = ARM_SPREAD;
        assault.f_102812_.f_104205_ = -ARM_SPREAD;
        assault.f_102811_.f_104204_ = 0;
        assault.f_102812_.f_104204_ = 0;
    }
}
