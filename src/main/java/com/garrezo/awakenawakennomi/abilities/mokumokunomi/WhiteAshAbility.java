package com.garrezo.awakenawakennomi.abilities.mokumokunomi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * White Ash (AWAKENING). A 3s charge wind-up; once it completes, burns off the smoke mark of
 * every target in radius, hurting each more the more smoke they carried and stripping the mark.
 * Enemies without a mark are not hurt.
 */
public class WhiteAshAbility extends Ability {
   /**
    * One value drives both the target search and the tooltip range.
    */
   private static final float RADIUS = 100F;
   /** Charge time (ticks). */
   private static final int CHARGE_TIME = 60;
   /** Cooldown after a cast that burned off at least one mark. */
   private static final float COOLDOWN = 30F * 20;
   /** Short cooldown if the charge is cut short or no marked target was hit. */
   private static final float ABORTED_COOLDOWN = 3F * 20;

   /** Damage against a marked target with almost no smoke left. */
   private static final float FLOOR_DAMAGE = 30F;
   /** Damage against a target carrying a full smoke mark. */
   private static final float MAX_DAMAGE = 130F;

   public static final RegistryObject<AbilityCore<WhiteAshAbility>> INSTANCE = AwakenRegistry.registerAbility(
         "white_ash", "White Ash", (abilityId, name) -> {
            Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
                  new Pair[]{ImmutablePair.of("Burns off all the smoke on the field at once, hurting every marked enemy.", null),
                        ImmutablePair.of("More smoke on a target means more damage", null),
                        ImmutablePair.of("Enemies with no smoke on them are not hurt.", null)});
            return new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, WhiteAshAbility::new)
                  .addDescriptionLine(desc)
                  .setUnlockCheck(MokuHelper::canUnlock)
                  .setSourceHakiNature(SourceHakiNature.SPECIAL)
                  .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/moku/white_ash.png"))
                  .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ChargeComponent.getTooltip(CHARGE_TIME, CHARGE_TIME),
                        RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                        DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(FLOOR_DAMAGE), AwakenAbilityHelper.scaledDamage(MAX_DAMAGE)))
                  .build("awakenawakennomi");
         });

   private final ChargeComponent chargeComponent;
   private final RangeComponent rangeComponent;
   private final DealDamageComponent dealDamageComponent;
   private final AnimationComponent animationComponent;
   private final ChargeGuard chargeGuard;
   /**
    * Counts ticks within the current charge only. It is reset at both start and end, so particle
    * progress never carries over between casts.
    */
   private int chargeTicks = 0;

   public WhiteAshAbility(AbilityCore<WhiteAshAbility> core) {
      super(core);
      // Start, tick and end events run the whole cast. onUse only begins the charge.
      this.chargeComponent = new ChargeComponent(this).addStartEvent(this::onChargeStart).addTickEvent(this::onChargeTick).addEndEvent(this::onChargeEnd);
      this.rangeComponent = new RangeComponent(this);
      this.dealDamageComponent = new DealDamageComponent(this);
      this.animationComponent = new AnimationComponent(this);
      // Read in onChargeEnd to tell a finished charge from one cut short.
      this.chargeGuard = new ChargeGuard(this.chargeComponent);
      this.addComponents(this.chargeComponent, this.rangeComponent, this.dealDamageComponent, this.animationComponent);
      this.addUseEvent(this::onUse);
   }

   private void onUse(LivingEntity entity, IAbility ability) {
      // Don't restart a charge that is already winding up.
      if (this.chargeComponent.isCharging()) {
         return;
      }

      entity.m_9236_().m_5594_(null, entity.m_20183_(),
            AwakenSounds.WHITE_ASH_CHARGE.get(), SoundSource.PLAYERS, 2.5F, 0.85F);

      this.chargeComponent.startCharging(entity, CHARGE_TIME);
   }

   private void onChargeStart(LivingEntity entity, IAbility ability) {
      this.chargeTicks = 0;
      this.animationComponent.start(entity, ModAnimations.CHARGE_PUNCH);
   }

   private void onChargeTick(LivingEntity entity, IAbility ability) {
      // Counted before the server check, so the tick count advances on both sides.
      this.chargeTicks++;

      if (!(entity.m_9236_() instanceof ServerLevel level)) {
         return;
      }
      // Ring of ash around the user that widens and rises as the charge builds.
      if (this.chargeTicks % 5 != 0) {
         return;
      }
      // Progress is clamped to 0..1, so the ring grows from 1 to 4 blocks wide and rises by up to
      // 0.8. At tick 30: progress is 0.5, the radius is 2.5 and the height offset is 0.8.
      float progress = Mth.m_14036_(this.chargeTicks / (float) CHARGE_TIME, 0F, 1F);
      double radius = 1D + 3D * progress;
      int points = 10;
      for (int i = 0; i < points; i++) {
         double angle = (2 * Math.PI * i) / points;
         level.m_8767_(ParticleTypes.f_123790_,
               entity.m_20185_() + Math.cos(angle) * radius,
               entity.m_20186_() + 0.4D + progress * 0.8D,
               entity.m_20189_() + Math.sin(angle) * radius,
               3, 0.1D, 0.25D, 0.1D, 0.01D);
      }
   }

   private void onChargeEnd(LivingEntity entity, IAbility ability) {
      // Runs before the side check so the animation stops on both sides.
      this.animationComponent.stop(entity);

      // Read before chargeTicks is reset and before any early return.
      boolean completed = this.chargeGuard.completed();
      this.chargeTicks = 0;

      // Damage, mark removal and cooldowns are handled only past this check.
      if (entity.m_9236_().f_46443_) {
         return;
      }

      if (!completed) {
         // Let go early — no damage dealt, just a short cooldown.
         this.cooldownComponent.startCooldown(entity, ABORTED_COOLDOWN);
         return;
      }

      // Counts marked targets reached, whether or not the hit lands.
      int burned = 0;
      for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, RADIUS)) {
         int remaining = MokuHelper.getMarkRemaining(target);
         // Unmarked targets take no damage and do not count toward the full cooldown.
         if (remaining <= 0) {
            continue;
         }

         // Damage scales with the remaining smoke duration — the longer the mark lingered,
         // the more there was to burn off. Strictly additive, never below the floor.
         float ratio = Mth.m_14036_(remaining / (float) MokuHelper.BASE_KIT_MARK_DURATION, 0F, 1F);
         // Damage runs linearly from 30 to 130. For example, 250 of 500 ticks remaining gives a
         // ratio of 0.5 and 80 damage. 500 or more ticks gives 130, and 1 tick gives about 30.2.
         float damage = FLOOR_DAMAGE + (MAX_DAMAGE - FLOOR_DAMAGE) * ratio;

         AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AwakenAbilityHelper.scaledDamage(damage));
         // Called after the damage is computed from the remaining duration. The mark is removed
         // whatever hurtBurst returns.
         MokuHelper.consumeMark(target);
         this.spawnBurnoff(entity, target, ratio);
         burned++;
      }

      // Nothing to burn off — only the short cooldown.
      if (burned == 0) {
         // With no marked target there is no detonation sound, and only the 60-tick cooldown
         // applies.
         this.cooldownComponent.startCooldown(entity, ABORTED_COOLDOWN);
         return;
      }

      entity.m_9236_().m_5594_(null, entity.m_20183_(),
            AwakenSounds.WHITE_ASH_DETONATE.get(), SoundSource.PLAYERS, 4.0F, 0.9F);
      // 600 ticks, which is 30 seconds, and only after at least one mark was burned off.
      this.cooldownComponent.startCooldown(entity, COOLDOWN);
   }

   /** Ash and smoke burst around the target's middle, larger the more smoke was burned off. */
   private void spawnBurnoff(LivingEntity entity, LivingEntity target, float ratio) {
      if (!(entity.m_9236_() instanceof ServerLevel level)) {
         return;
      }
      // Aimed at the target's mid-height.
      double y = target.m_20186_() + target.m_20206_() * 0.5D;
      // 12 to 32 ash particles. For example, a ratio of 0.5 gives 22.
      int ash = 12 + (int) (ratio * 20F);
      level.m_8767_(ParticleTypes.f_123790_, target.m_20185_(), y, target.m_20189_(), ash, 0.5D, 0.7D, 0.5D, 0.04D);
      level.m_8767_(ParticleTypes.f_123755_, target.m_20185_(), y, target.m_20189_(), 8, 0.4D, 0.5D, 0.4D, 0.02D);
   }
}
