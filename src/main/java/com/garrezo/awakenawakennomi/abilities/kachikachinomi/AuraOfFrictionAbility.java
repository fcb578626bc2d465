/*
 * Builds up the FRICTION mob effect on living entities inside this zone and strips it back when
 * they leave. On each effect tick, applyEffectToLivingEntityInZone adds amplifier levels through
 * addFrictionEffect, which hands off to KachiHelper.addFriction with a cap of MAX_FRICTION_STACKS.
 * When an entity leaves, onEntityLeavesZone calls removeFrictionEffect, which drops two levels and
 * halves the remaining duration. Each path replaces the effect instance and broadcasts the new one
 * to nearby clients.
 */
package com.garrezo.awakenawakennomi.abilities.kachikachinomi;

import com.garrezo.akumalib.api.abilities.ZoneAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class AuraOfFrictionAbility extends ZoneAbility {
   public static final int MAX_FRICTION_STACKS = 10;

   /**
    * The advanced tooltip is built from literals. Its effect tick of 100 is separate from the
    * setEffectsTickInterval(100) call in the constructor, so the two must be changed together.
    */
   public static final RegistryObject<AbilityCore<AuraOfFrictionAbility>> INSTANCE = AwakenRegistry.registerAbility("aura_of_friction", "Aura of Friction", (id, name) -> {
      Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id, new Pair[]{ImmutablePair.of("Enemies moving fast inside the aura heat up and burn, the faster they move the worse it gets.", null)});
      return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AuraOfFrictionAbility::new).addDescriptionLine(desc).setUnlockCheck(KachiHelper::canUnlock).setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/kachi/aura_of_friction.png")).addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(2400.0F), ChargeComponent.getTooltip(60.0F, 240.0F), AwakenTooltipHelper.getZoneRadiusTooltip(128), AwakenTooltipHelper.getEffectTickTooltip(100)}).build("awakenawakennomi");
   });

   public AuraOfFrictionAbility(AbilityCore<AuraOfFrictionAbility> core) {
      super(core);
      this.setZoneSounds(ZoneSoundSet.of(AwakenSounds.FRICTION_AURA_CREATE, AwakenSounds.FRICTION_AURA_CHARGE, AwakenSounds.FRICTION_AURA_EXPAND, AwakenSounds.FRICTION_AURA_END).intervalClip(3.0F));
      this.zoneColor = KachiHelper.KACHI_COLOR;
      this.setEffectsTickInterval(100);
   }

   @Override
   protected void applyEffectToLivingEntityInZone(LivingEntity owner, LivingEntity target) {
      // A soaked target gets no friction on this tick, however it moves.
      if (AkumaStates.soaked(target)) return;
      // Players gain one stack per kind of movement: not sneaking, sprinting, airborne
      if (target instanceof Player) {
         // Each of the three calls checks the cap on its own. A player at amplifier 8 who meets
         // all three conditions goes from 8 to 9 on the first call; after that, 9 + 1 reaches 10,
         // so the other two calls return without change.
         if (!target.m_6047_()) this.addFrictionEffect(target, owner, 1);
         if (target.m_20142_()) this.addFrictionEffect(target, owner, 1);
         if (!target.m_20096_() && !AkumaStates.soaked(target)) this.addFrictionEffect(target, owner, 1);
      } else {
         // Non-player entities get one level per tick, however they move.
         this.addFrictionEffect(target, owner, 1);
      }
   }

   @Override
   protected void onEntityLeavesZone(LivingEntity owner, LivingEntity target) {
      // Leaving the zone removes two levels. For example, amplifier 5 drops to 3, while amplifier
      // 2 or lower loses the effect entirely.
      this.removeFrictionEffect(target, owner, 2);
   }

   /**
    * The cap is MAX_FRICTION_STACKS. With a cap of 10, step-by-step increases stop at amplifier 9,
    * because any step that would reach 10 is rejected.
    */
   public void addFrictionEffect(LivingEntity target, @Nullable LivingEntity attacker, int stacks) {
      KachiHelper.addFriction(target, stacks, MAX_FRICTION_STACKS);
   }

   public void removeFrictionEffect(LivingEntity target, @Nullable LivingEntity attacker, int stacks) {
      if (target != null) {
         MobEffectInstance friction = target.m_21124_((MobEffect)AwakenEffects.FRICTION.get());
         if (friction != null) {
            int newAmplifier = friction.m_19564_() - stacks;
            // The old instance is removed first, so only the reduced one remains. When
            // newAmplifier is 0 or less, nothing is re-added and the effect is gone.
            target.m_21195_((MobEffect)AwakenEffects.FRICTION.get());
            // Re-apply the reduced effect at half the remaining duration
            if (newAmplifier > 0) {
               // Integer halving: 400 ticks left becomes 200, and 401 also becomes 200.
               int newDuration = friction.m_19557_() / 2;
               MobEffectInstance newEffect = new MobEffectInstance((MobEffect)AwakenEffects.FRICTION.get(), newDuration, newAmplifier, false, false, true);
               target.m_7292_(newEffect);
               if (target.m_20194_() != null) {
                  // Sends the replacement to players within 100 blocks of the target in its
                  // dimension; the null first argument excludes no one.
                  target.m_20194_().m_6846_().m_11241_(null, target.m_20182_().f_82479_, target.m_20182_().f_82480_, target.m_20182_().f_82481_, 100.0, target.m_9236_().m_46472_(), new ClientboundUpdateMobEffectPacket(target.m_19879_(), newEffect));
               }
            }
         }
      }
   }
}
