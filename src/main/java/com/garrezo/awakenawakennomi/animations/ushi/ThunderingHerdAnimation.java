package com.garrezo.awakenawakennomi.animations.ushi;

import com.garrezo.awakenawakennomi.mixins.client.QuadrupedModelAccessor;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.models.morphs.BisonWalkModel;

/**
 * Bison charge: lowers the head and raises the tail with a slight sway.
 */
public class ThunderingHerdAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

    // ticks until the pose is fully applied
    private static final float LOWER_TICKS = 6.0F;
    // head pitch added at full weight
    private static final float HEAD_DOWN = 0.55F;
    // tail pitch target at full weight
    private static final float TAIL_UP = 1.3F;

    public ThunderingHerdAnimation(AnimationId<ThunderingHerdAnimation> animId) {
        super(animId);
        this.setAnimationAngles(this::angles);
    }

    private void angles(LivingEntity entity, EntityModel<LivingEntity> model, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {
        if (!(model instanceof BisonWalkModel<LivingEntity> bison)) {
            return;
        }
        // This callback gets no partialTicks, so the sub-tick offset is taken from ageInTicks.
        float t = this.getTime() + (ageInTicks - Mth.m_14143_(ageInTicks));
        // A linear ramp over LOWER_TICKS: 3 ticks in, the head and tail are at half weight.
        float eased = Mth.m_14036_(t / LOWER_TICKS, 0.0F, 1.0F);

        ModelPart head = bison.m_5585_();
        // The drop is added on top of the head's current pitch rather than replacing it.
        head.f_104203_ += HEAD_DOWN * eased;

        // tail lives at body > backBody > tail
        ModelPart tail = ((QuadrupedModelAccessor) bison).awaken$getBody().m_171324_("backBody").m_171324_("tail");
        // The tail is pulled toward TAIL_UP and a sway of amplitude 0.15 is added. Both are scaled
        // by eased, so neither jumps at the start.
        tail.f_104203_ = Mth.m_14179_(eased, tail.f_104203_, TAIL_UP) + Mth.m_14031_(ageInTicks * 0.8F) * 0.15F * eased;
    }

}
