/*
 * Holds the logic the Kachi abilities share: the zone tint, the unlock gate, a wetness test,
 * friction stacking and a lookup of the Friction Burn passive. addFriction is the path both the
 * aura and Scalding Steam use to raise friction. It rebuilds and broadcasts the effect itself, so
 * callers need no follow-up sync.
 */
package com.garrezo.awakenawakennomi.abilities.kachikachinomi;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

public class KachiHelper {
   /**
    * RGBA: the fourth argument, 75 of 255, makes the aura's zone tint partly transparent.
    */
   public static final Color KACHI_COLOR = new Color(155, 29, 1, 75);

   public static boolean canUnlock(LivingEntity user) {
      return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.KACHI_KACHI_NO_MI);
   }

   /**
    * Either condition counts as wet. Scalding Steam uses this to choose its damage.
    */
   public static boolean isWet(LivingEntity entity) {
      return entity.m_20071_() || AkumaStates.soaked(entity);
   }

   /**
    * With no effect present, it creates one at amplifier stacks with duration 500 + 20 * stacks,
    * so 5 stacks gives amplifier 5 for 600 ticks. Otherwise the sum must stay below amplifierCap.
    * Amplifier 3 plus 1 under cap 10 becomes 4 with 20 more ticks, but amplifier 7 plus 5 makes
    * 12, so the call returns and neither the amplifier nor the duration changes. A null target or
    * zero or negative stacks does nothing.
    */
   public static void addFriction(LivingEntity target, int stacks, int amplifierCap) {
      if (target != null && stacks > 0) {
         MobEffectInstance friction = target.m_21124_((MobEffect)AwakenEffects.FRICTION.get());
         if (friction == null) {
            friction = new MobEffectInstance((MobEffect)AwakenEffects.FRICTION.get(), 500 + 20 * stacks, stacks, false, false, true);
            target.m_7292_(friction);
         } else {
            if (friction.m_19564_() + stacks >= amplifierCap) return;
            int newDuration = friction.m_19557_() + 20 * stacks;
            int newAmplifier = friction.m_19564_() + stacks;
            target.m_21195_((MobEffect)AwakenEffects.FRICTION.get());
            friction = new MobEffectInstance((MobEffect)AwakenEffects.FRICTION.get(), newDuration, newAmplifier, false, false, true);
            target.m_7292_(friction);
         }

         // Sync the updated effect to nearby clients
         if (target.m_20194_() != null) {
            target.m_20194_().m_6846_().m_11241_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), 100.0, target.m_9236_().m_46472_(), new ClientboundUpdateMobEffectPacket(target.m_19879_(), friction));
         }
      }
   }

   @Nullable
   public static FrictionBurnAbility getFrictionBurn(LivingEntity entity) {
      // An entity without the ability capability yields null instead of throwing.
      IAbilityData props = (IAbilityData)AbilityCapability.get(entity).orElse(null);
      if (props == null) return null;
      return (FrictionBurnAbility)props.getPassiveAbility((AbilityCore)FrictionBurnAbility.INSTANCE.get());
   }
}
