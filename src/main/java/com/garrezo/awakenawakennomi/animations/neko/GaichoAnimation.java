/*
 * Animates a wind-back and release on a LeopardHeavyModel in two passes, and both passes return
 * early for other models. angles blends the leg, shin and arm rotations, and lean tilts the whole
 * pose stack about a pivot near the feet. Both rely on blend, which maps time onto four phases.
 * First it eases out from a base to the back target until RELEASE_TICK. Then it eases in to the
 * kicked target over KICK_TICKS, holds for HOLD_TICKS, and returns smoothly to the base over
 * RECOVER_TICKS. angles passes each part's current rotation as the base, while lean passes 0 so
 * the body ends untilted.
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

public class GaichoAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

   public static final int RELEASE_TICK = 8;
   private static final int KICK_TICKS = 2;
   private static final int HOLD_TICKS = 5;
   private static final int RECOVER_TICKS = 6;
   /** Ticks from the release until the pose has fully recovered. */
   public static final int AFTER_RELEASE = KICK_TICKS + HOLD_TICKS + RECOVER_TICKS;

   /** {back, kicked} target pairs; LEAN is in degrees, the others in radians. */
   private static final float[] LEG = { 0.7F, -1.5F };
   private static final float[] SHIN = { 1.1F, -0.3F };
   private static final float[] ARMS = { -0.4F, 0.6F };
   private static final float[] LEAN = { 6F, -12F };

   /** Pivot height of the lean, near the feet. */
   private static final double FEET_Y = 1.501;

   public GaichoAnimation(AnimationId<GaichoAnimation> animId) {
      super(animId);
      this.setAnimationAngles(this::angles);
      this.setAnimationPostAngles(this::lean);
   }

   private void angles(LivingEntity entity, EntityModel<LivingEntity> model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      if (!(model instanceof LeopardHeavyModel<LivingEntity> leopard))
         return;

      float t = this.getTime() + (ageInTicks - Mth.m_14143_(ageInTicks));
      leopard.f_102813_.f_104203_ = blend(leopard.f_102813_.f_104203_, LEG, t);
      // Two chained m_171324_ calls with the names rightLeg2 and rightLeg3 reach the part driven
      // by SHIN.
      ModelPart shin = leopard.f_102813_.m_171324_("rightLeg2").m_171324_("rightLeg3");
      shin.f_104203_ = blend(shin.f_104203_, SHIN, t);

      // This inline pair blends toward 0 during the wind-back and toward 0.15 at the release.
      leopard.f_102814_.f_104203_ = blend(leopard.f_102814_.f_104203_, new float[] { 0F, 0.15F }, t);
      leopard.f_102811_.f_104203_ = blend(leopard.f_102811_.f_104203_, ARMS, t);
      leopard.f_102812_.f_104203_ = blend(leopard.f_102812_.f_104203_, ARMS, t);
   }

   /** Leans the whole body about a pivot near the feet. */
   private void lean(LivingEntity entity, EntityModel<LivingEntity> model, PoseStack poseStack, MultiBufferSource buffer, int packedLight, float partialTicks, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      if (!(model instanceof LeopardHeavyModel))
         return;

      // The base is 0, so the lean starts and ends at no tilt, reaching 6 degrees back and then
      // -12 when kicked.
      float degrees = blend(0, LEAN, this.getTime() + partialTicks);
      // Translating to FEET_Y, rotating, then translating back makes the lean pivot at that height
      // instead of at the origin.
      poseStack.m_85837_(0, FEET_Y, 0);
      poseStack.m_252781_(Axis.f_252529_.m_252977_(degrees));
      poseStack.m_85837_(0, -FEET_Y, 0);
   }

   private static float blend(float base, float[] targets, float t) {
      float back = targets[0];
      float kicked = targets[1];

      if (t < RELEASE_TICK) {
         // The wind-back eases out: t = 4 gives p = 0.5, which is 0.75 of the way from base to
         // back.
         float p = t / RELEASE_TICK;
         return Mth.m_14179_(1 - (1 - p) * (1 - p), base, back);
      }

      float s = t - RELEASE_TICK;
      if (s < KICK_TICKS) {
         float p = s / KICK_TICKS;
         // The kick eases in: s = 1 gives p = 0.5, which is only 0.25 of the way, so the motion
         // speeds up toward the kicked pose.
         return Mth.m_14179_(p * p, back, kicked);
      }

      s -= KICK_TICKS;
      if (s < HOLD_TICKS)
         return kicked;

      s -= HOLD_TICKS;
      // Recovery is a smoothstep: s = 3 gives p = 0.5 and a value halfway between kicked and base.
      float p = Mth.m_14036_(s / RECOVER_TICKS, 0, 1);
      return Mth.m_14179_(p * p * (3 - 2 * p), kicked, base);
   }
}
