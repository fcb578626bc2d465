/*
 * Curls the heavy leopard morph's three tail segments sideways and flattens their pitch, fading in
 * over the first 4 ticks and then holding for as long as the animation runs. Other models are left
 * unchanged.
 */
package com.garrezo.awakenawakennomi.animations.neko;

import com.garrezo.akumalib.api.animations.Animation;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.models.morphs.LeopardHeavyModel;

public class TailHoldAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

    // Yaw of tail, tail2 and tail3 in the held pose; pitch is eased to zero.
    private static final float[] CURL = {1.15F, 1.2F, 1.0F};
    private static final float SET_TICKS = 4F;

    public TailHoldAnimation(AnimationId<TailHoldAnimation> animId) {
        super(animId);
        this.setAnimationAngles(this::angles);
    }

    private void angles(LivingEntity entity, EntityModel<LivingEntity> model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!(model instanceof LeopardHeavyModel<LivingEntity> leopard)) {
            return;
        }
        float t = this.getTime() + (ageInTicks - Mth.m_14143_(ageInTicks));
        // Linear ramp: t = 2 gives 0.5, so each segment sits halfway between the model's own
        // angles and the curl.
        float weight = Mth.m_14036_(t / SET_TICKS, 0.0F, 1.0F);

        ModelPart part = leopard.f_102810_.m_171324_("lowerBody").m_171324_("tail");
        String[] next = {"tail2", "tail3"};
        // Walks the chain tail, tail2, tail3 under lowerBody. Because next has one fewer entry
        // than CURL, the last pass blends tail3 without descending further.
        for (int i = 0; i < CURL.length; i++) {
            part.f_104203_ = Mth.m_14179_(weight, part.f_104203_, 0.0F);
            part.f_104204_ = Mth.m_14179_(weight, part.f_104204_, CURL[i]);
            if (i < next.length) {
                part = part.m_171324_(next[i]);
            }
        }
    }
}
