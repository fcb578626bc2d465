/*
 * Spins a LeopardHeavyModel through one full turn while straightening its tail and lifting its
 * arms; other models are left as they are. angles blends the three tail segments and both arms
 * toward fixed targets by weight. weight rises linearly over the first tick, holds until
 * SWEEP_TICKS and fades over RECOVER_TICKS. turn rotates the pose stack about Axis.f_252436_ from
 * getTime() plus partialTicks, while angles uses getTime() plus a value taken from ageInTicks. So
 * the two passes follow the same clock, but each computes it separately.
 */
package com.garrezo.awakenawakennomi.animations.neko;

import com.garrezo.akumalib.api.animations.Animation;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.models.morphs.LeopardHeavyModel;

public class HyobiAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

   /** Duration of the full turn in ticks. */
   public static final int SWEEP_TICKS = 8;
   private static final int RECOVER_TICKS = 4;
   /**
    * LENGTH is 8 + 4 = 12 ticks.
    */
   public static final int LENGTH = SWEEP_TICKS + RECOVER_TICKS;

   public HyobiAnimation(AnimationId<HyobiAnimation> animId) {
      super(animId);
      this.setAnimationAngles(this::angles);
      this.setAnimationPostAngles(this::turn);
   }

   private void angles(LivingEntity entity, EntityModel<LivingEntity> model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      if (!(model instanceof LeopardHeavyModel<LivingEntity> leopard))
         return;

      float t = this.getTime() + (ageInTicks - Mth.m_14143_(ageInTicks));
      float weight = weight(t);

      // Chained m_171324_ calls with the names lowerBody, tail, tail2 and tail3 reach the three
      // segments under f_102810_.
      ModelPart tail = leopard.f_102810_.m_171324_("lowerBody").m_171324_("tail");
      ModelPart tail2 = tail.m_171324_("tail2");
      ModelPart tail3 = tail2.m_171324_("tail3");

      // The tail straightens during the turn.
      for (ModelPart part : new ModelPart[] { tail, tail2, tail3 }) {
         // Both f_104203_ and f_104204_ go to 0, so at full weight the segments lie in line.
         part.f_104203_ = Mth.m_14179_(weight, part.f_104203_, 0);
         part.f_104204_ = Mth.m_14179_(weight, part.f_104204_, 0);
      }

      // The arms lift forward.
      leopard.f_102811_.f_104203_ = Mth.m_14179_(weight, leopard.f_102811_.f_104203_, -0.5F);
      leopard.f_102812_.f_104203_ = Mth.m_14179_(weight, leopard.f_102812_.f_104203_, -0.5F);
      leopard.f_102811_.f_104205_ = Mth.m_14179_(weight, leopard.f_102811_.f_104205_, 0);
      leopard.f_102812_.f_104205_ = Mth.m_14179_(weight, leopard.f_102812_.f_104205_, 0);
   }

   /**
    * Spins the whole body once around the vertical axis over SWEEP_TICKS,
    * eased in and out.
    */
   private void turn(LivingEntity entity, EntityModel<LivingEntity> model, PoseStack poseStack, MultiBufferSource buffer, int packedLight, float partialTicks, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      if (!(model instanceof LeopardHeavyModel))
         return;

      float p = Mth.m_14036_((this.getTime() + partialTicks) / SWEEP_TICKS, 0, 1);
      // A smoothstep of p: p = 0.5 gives 180 degrees. At SWEEP_TICKS p is 1 and the turn is 360,
      // the same facing as the start, so the spin ends without a jump.
      poseStack.m_252781_(Axis.f_252436_.m_252977_(360F * p * p * (3 - 2 * p)));
   }

   private static float weight(float t) {
      // During the first tick, weight equals t, for example 0.5 at t = 0.5.
      if (t < 1)
         return t;
      if (t < SWEEP_TICKS)
         return 1;
      float p = Mth.m_14036_((t - SWEEP_TICKS) / RECOVER_TICKS, 0, 1);
      // t = 10 gives p = 0.5 and weight 0.5; t = 12 gives weight 0, handing the parts back to
      // their own rotations.
      return 1 - p * p * (3 - 2 * p);
   }
}
