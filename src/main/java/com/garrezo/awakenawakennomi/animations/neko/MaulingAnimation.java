/*
 * Makes a LeopardWalkModel's head dip and shake while its jaw opens and closes, and skips any
 * other model. angles builds a time t from getTime() plus ageInTicks minus m_14143_(ageInTicks).
 * It ramps a weight linearly from 0 to 1 over the first 3 ticks, then blends each head and jaw
 * rotation from its current value toward an oscillating target by that weight.
 */
package com.garrezo.awakenawakennomi.animations.neko;

import com.garrezo.akumalib.api.animations.Animation;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.models.morphs.LeopardWalkModel;

public class MaulingAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

   private static final float HEAD_DOWN = 0.55F;
   private static final float SHAKE = 0.4F;
   private static final float SHAKE_SPEED = 1.3F;
   private static final float JAW = 0.45F;
   private static final float JAW_SPEED = 0.8F;

   public MaulingAnimation(AnimationId<MaulingAnimation> animId) {
      super(animId);
      this.setAnimationAngles(this::angles);
   }

   private void angles(LivingEntity entity, EntityModel<LivingEntity> model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      if (!(model instanceof LeopardWalkModel<LivingEntity> leopard))
         return;

      float t = this.getTime() + (ageInTicks - Mth.m_14143_(ageInTicks));
      // t = 1.5 gives weight 0.5; from t = 3 on, the targets apply in full.
      float weight = Mth.m_14036_(t / 3F, 0, 1);

      // The head dips and shakes while the jaw opens and closes.
      ModelPart head = leopard.m_5585_();
      head.f_104203_ = Mth.m_14179_(weight, head.f_104203_, HEAD_DOWN);
      head.f_104204_ = Mth.m_14179_(weight, head.f_104204_, SHAKE * Mth.m_14031_(t * SHAKE_SPEED));
      // Yaw and roll use m_14031_ and m_14089_ of the same phase t * SHAKE_SPEED, with sizes 0.4
      // and 0.2.
      head.f_104205_ = Mth.m_14179_(weight, head.f_104205_, 0.2F * Mth.m_14089_(t * SHAKE_SPEED));

      ModelPart jaw = head.m_171324_("lowerMouth");
      // JAW times (0.5 + 0.5 * m_14031_) keeps the target between 0 and 0.45 when m_14031_ is
      // within -1..1. JAW_SPEED is lower than SHAKE_SPEED, so the jaw cycles more slowly than the
      // head shakes.
      jaw.f_104203_ = Mth.m_14179_(weight, jaw.f_104203_, JAW * (0.5F + 0.5F * Mth.m_14031_(t * JAW_SPEED)));
   }
}
