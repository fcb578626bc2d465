package com.garrezo.awakenawakennomi.abilities.yukiyukinomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.effects.FrostbiteEffect;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Shared helpers for the Yuki Yuki no Mi awakening abilities: unlock check and
 * frostbite / frozen handling.
 */
public class YukiHelper
{
  /** Snow-blue colour. */
  public static final Color SNOW_BLUE = new Color(172, 220, 255);

  /** Frostbite amplifier treated as the freeze boundary. */
  public static final int FROSTBITE_FREEZE_AMPLIFIER = 10;

  /**
   * Static helpers only, so no instances.
   */
  private YukiHelper()
  {
  }

  /** Awakening unlock check for the Yuki Yuki no Mi. */
  public static boolean canUnlock(LivingEntity user)
  {
    return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.YUKI_YUKI_NO_MI);
  }

  /** Current frostbite amplifier on the target, or {@code -1} if there is none. */
  public static int getFrostbiteAmplifier(LivingEntity target)
  {
    // A null target gives -1, the same as having no frostbite. Amplifiers start at 0, so -1 never
    // clashes with a real level.
    if (target == null)
    {
      return -1;
    }
    MobEffectInstance inst = target.m_21124_(ModEffects.FROSTBITE.get());
    return inst == null ? -1 : inst.m_19564_();
  }

  /** True if the target currently has the frozen effect. */
  public static boolean isFrozen(LivingEntity target)
  {
    return target != null && target.m_21023_(ModEffects.FROZEN.get());
  }

  /**
   * Adds frostbite stacks to the target via {@link FrostbiteEffect}. Server-only.
   */
  public static void addStacks(LivingEntity target, int stacks)
  {
    // A null target, or a level that fails the m_5776_ check, makes this a no-op.
    if (target == null || target.m_9236_().m_5776_())
    {
      return;
    }
    FrostbiteEffect.addFrostbiteStacks(target, stacks);
  }

  /**
   * Freezes the target: strips any frostbite and applies the frozen effect at
   * amplifier 0 without particles. Server-only.
   */
  public static void freeze(LivingEntity target, int durationTicks)
  {
    if (target == null || target.m_9236_().m_5776_())
    {
      return;
    }
    // Frostbite is removed before frozen is applied, so a frozen target has no frostbite left.
    // Callers that check frostbite then skip it.
    target.m_21195_(ModEffects.FROSTBITE.get());
    // Amplifier 0. A new frozen effect replaces any that is running.
    target.m_7292_(new MobEffectInstance(ModEffects.FROZEN.get(), durationTicks, 0, false, false, true));
  }
}
