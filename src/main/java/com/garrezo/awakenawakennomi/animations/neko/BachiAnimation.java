/*
 * Drives a repeated recoil pose on the right arm of a LeopardHeavyModel and leaves other models
 * untouched. angles builds a time t from getTime() plus ageInTicks minus m_14143_(ageInTicks). It
 * then mixes the current arm and forearm rotations toward an aim target using two curves. weight
 * eases in over WIND_UP, holds until VOLLEY_END and eases out over RECOVER_TICKS. kick is a pulse
 * that restarts every SHOT_TICKS. The forearm is the lowerRightArm child of f_102811_.
 */
package com.garrezo.awakenawakennomi.animations.neko;

import com.garrezo.akumalib.api.animations.Animation;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.models.morphs.LeopardHeavyModel;

public class BachiAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

   public static final int WIND_UP = 3;
   public static final int SHOT_TICKS = 4;
   public static final int SHOTS = 3;
   private static final int RECOVER_TICKS = 5;
   private static final int VOLLEY_END = 13;
   /**
    * LENGTH works out to 13 + 5 = 18 ticks.
    */
   public static final int LENGTH = VOLLEY_END + RECOVER_TICKS;

   /**
    * The right arm aims along the head pitch and kicks back on each shot,
    * with the forearm following the kick.
    */
   private static final float UPPER_AIM = -1.45F;
   private static final float KICK = -0.4F;
   private static final float KICK_TICKS = 3F;
   private static final float FOREARM_KICK = -0.5F;

   public BachiAnimation(AnimationId<BachiAnimation> animId) {
      super(animId);
      this.setAnimationAngles(this::angles);
   }

   private void angles(LivingEntity entity, EntityModel<LivingEntity> model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      if (!(model instanceof LeopardHeavyModel<LivingEntity> leopard))
         return;

      float t = this.getTime() + (ageInTicks - Mth.m_14143_(ageInTicks));
      float weight = weight(t);
      float kick = kick(t);

      ModelPart forearm = leopard.f_102811_.m_171324_("lowerRightArm");
      // headPitch is in degrees; multiplying by pi/180 converts it to radians before it is added
      // to UPPER_AIM.
      float aim = UPPER_AIM + headPitch * 0.017453292F;

      leopard.f_102811_.f_104203_ = Mth.m_14179_(weight, leopard.f_102811_.f_104203_, aim + KICK * kick);
      leopard.f_102811_.f_104205_ = Mth.m_14179_(weight, leopard.f_102811_.f_104205_, 0);
      forearm.f_104203_ = Mth.m_14179_(weight, forearm.f_104203_, FOREARM_KICK * kick);
   }

   /** Within each shot the kick starts at full strength and fades linearly over KICK_TICKS. */
   private static float kick(float t) {
      float since = t - WIND_UP;
      // The kick is 0 before WIND_UP and once since passes 2 * 4 + 3 = 11, so the last shot's
      // pulse still runs its full KICK_TICKS.
      if (since < 0 || since > (SHOTS - 1) * SHOT_TICKS + KICK_TICKS)
         return 0;

      // Example: t = 8.5 gives since = 5.5. With m_14143_(5.5 / 4) at 1, inShot = 1.5 and the kick
      // is 1 - 1.5 / 3 = 0.5.
      float inShot = since - Mth.m_14143_(since / SHOT_TICKS) * SHOT_TICKS;
      // KICK_TICKS covers 3 of each 4-tick shot, so the last tick of every shot has no kick.
      return inShot >= KICK_TICKS ? 0 : 1 - inShot / KICK_TICKS;
   }

   private static float weight(float t) {
      if (t < WIND_UP) {
         float p = Mth.m_14036_(t / WIND_UP, 0, 1);
         // Ease-out: t = 1.5 gives p = 0.5 and weight 0.75.
         return 1 - (1 - p) * (1 - p);
      }
      if (t < VOLLEY_END)
         return 1;
      float p = Mth.m_14036_((t - VOLLEY_END) / RECOVER_TICKS, 0, 1);
      // Smoothstep fall-off: t = 15.5 gives p = 0.5 and weight 0.5, and t = 18 gives 0.
      return 1 - p * p * (3 - 2 * p);
   }
}
