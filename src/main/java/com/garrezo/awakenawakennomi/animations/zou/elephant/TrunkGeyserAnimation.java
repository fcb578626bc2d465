/*
 * For ZouGuardModel only, pulls the three chained trunk segments under the head from their current
 * f_104203_ values toward fixed targets and adds a shudder on top. One eased weight scales both
 * the pull and the shudder. The weight reaches 1 once t hits RAISE_TICKS and stays there.
 */
package com.garrezo.awakenawakennomi.animations.zou.elephant;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.models.morphs.ZouGuardModel;

/**
 * Trunk Geyser: the elephant raises its trunk to the sky with a slight
 * shudder along its segments.
 */
public class TrunkGeyserAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

    private static final float RAISE_TICKS = 5.0F;
    // raised-trunk pose
    private static final float SNOUT = -1.45F;
    private static final float SNOUT2 = -0.05F;
    private static final float SNOUT3 = -0.05F;
    // shudder of the trunk segments
    private static final float SHUDDER = 0.05F;
    /**
     * Rate at which the shudder oscillates with ageInTicks; SHUDDER scales its size.
     */
    private static final float SHUDDER_SPEED = 1.7F;

    public TrunkGeyserAnimation(AnimationId<TrunkGeyserAnimation> animId) {
        super(animId);
        this.setAnimationAngles(this::angles);
    }

    private void angles(LivingEntity entity, EntityModel<LivingEntity> model, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {
        if (!(model instanceof ZouGuardModel<LivingEntity> elephant)) {
            return;
        }
        float t = this.getTime() + (ageInTicks - Mth.m_14143_(ageInTicks));
        float p = Mth.m_14036_(t / RAISE_TICKS, 0.0F, 1.0F);
        // Ease-out weight: at t=2.5, p=0.5 gives 0.75. At t=0 it is 0, which leaves the segments
        // as the model set them.
        float eased = 1.0F - (1.0F - p) * (1.0F - p);
        float shudder = Mth.m_14031_(ageInTicks * SHUDDER_SPEED) * SHUDDER * eased;

        ModelPart snout = elephant.m_5585_().m_171324_("snout");
        ModelPart snout2 = snout.m_171324_("snout2");
        ModelPart snout3 = snout2.m_171324_("snout3");

        snout.f_104203_ = Mth.m_14179_(eased, snout.f_104203_, SNOUT) + shudder;
        // The shudder's sign alternates across snout, snout2 and snout3, so neighbouring segments
        // bend in opposite directions.
        snout2.f_104203_ = Mth.m_14179_(eased, snout2.f_104203_, SNOUT2) - shudder;
        snout3.f_104203_ = Mth.m_14179_(eased, snout3.f_104203_, SNOUT3) + shudder;
    }

}
