package com.garrezo.awakenawakennomi.abilities.mokumokunomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Shared helper for the Moku Moku no Mi line. Targets are marked with the smoke effect; the
 * remaining duration of that effect is how much smoke is on them.
 */
public class MokuHelper {
   public static final Color SMOKE_COLOR = new Color(146, 146, 129);

   /** Full duration of a base smoke mark, in ticks. */
   public static final int BASE_KIT_MARK_DURATION = 500;

   /**
    * Static helpers only, so there is nothing to instantiate.
    */
   private MokuHelper() {
   }

   public static boolean canUnlock(LivingEntity user) {
      return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.MOKU_MOKU_NO_MI);
   }

   /** True if the target currently carries a smoke mark. */
   public static boolean isMarked(LivingEntity target) {
      // A null target counts as unmarked.
      return target != null && target.m_21023_(ModEffects.SMOKE.get());
   }

   /** Remaining duration of the smoke mark in ticks, or 0 if not marked. */
   public static int getMarkRemaining(LivingEntity target) {
      if (target == null) {
         return 0;
      }
      MobEffectInstance instance = target.m_21124_(ModEffects.SMOKE.get());
      // Returns zero both for null targets and for targets without the effect, so callers can
      // treat <= 0 as unmarked.
      return instance == null ? 0 : instance.m_19557_();
   }

   /**
    * Marks the target with smoke. Never shortens an existing mark — if the target already
    * carries a longer or equal one, this is a no-op. Use {@link #consumeMark} first if you want to
    * forcibly reapply. The effect shows no particles.
    */
   public static void mark(LivingEntity target, int durationTicks) {
      if (target == null || target.m_9236_().m_5776_()) {
         return;
      }
      // Example: with 300 ticks left, mark(target, 200) keeps the 300, while mark(target, 500)
      // replaces the mark with 500.
      if (getMarkRemaining(target) >= durationTicks) {
         return;
      }
      // Amplifier 0. The two false flags make it non-ambient with no particles, and the final true
      // keeps the icon.
      target.m_7292_(new MobEffectInstance(ModEffects.SMOKE.get(), durationTicks, 0, false, false, true));
   }

   /** Instantly removes the smoke mark. */
   public static void consumeMark(LivingEntity target) {
      if (target == null || target.m_9236_().m_5776_()) {
         return;
      }
      target.m_21195_(ModEffects.SMOKE.get());
   }
}
