/*
 * Lilliput Crush stomp ability. It registers its core and tooltip, adds one damage component, and
 * plays a sound and a ground-particle ring before handing over to the inherited
 * StompAbility.doStomp. The damage routine divides a fixed base by the target's size scale, caps
 * the result, and deals it through the shared burst-hurt helper. When that hit succeeds, targets
 * whose size is at or below 0.99 are pinned with movement_blocked.
 */
package com.garrezo.awakenawakennomi.abilities.minimininomi;

import com.garrezo.awakenawakennomi.api.abilities.StompAbility;
import com.garrezo.awakenawakennomi.util.SizeScale;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

/**
 * Lilliput Crush — stomp AoE. Smaller targets take far more damage, and targets at or below
 * normal size are pinned to the ground (movement_blocked) for a few seconds.
 *
 * <p>{@link #deadDamage} scales the hit by the target's current size.
 */
public class LilliputCrushAbility extends StompAbility {

   /**
    * Area radius in blocks, shared by the tooltip and getRadius. The particle ring is drawn at 60%
    * of it, which is 6 blocks.
    */
   private static final int RADIUS = 10;
   public static final float BASE_DAMAGE = 30F;
   /**
    * Ceiling on the size-scaled damage. It is reached at a size of 0.25 (30 / 0.25 = 120), so any
    * smaller target also takes 120.
    */
   public static final float MAX_DAMAGE = 120F;
   /** The target gets pinned if their size scale is at or below this multiplier. */
   private static final float SHRUNK_BELOW = 0.99F;
   /** How long (ticks) the pinned effect lasts (60 = 3 seconds). */
   private static final int PIN_TICKS = 60;
   /** Windup before the stomp lands, in ticks (20 = 1 second). */
   private static final float CHARGE_TIME = 20F;
   /**
    * 400 ticks, which is 20 seconds.
    */
   private static final int COOLDOWN = 20 * 20;

   /**
    * Registered under the id lilliput_crush. The tooltip lines read the same constants the getters
    * return, so the shown stats match the values used.
    */
   public static final RegistryObject<AbilityCore<LilliputCrushAbility>> INSTANCE = AwakenRegistry.registerAbility(
         "lilliput_crush", "Lilliput Crush", (abilityId, name) -> {
            Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId, new Pair[]{
                  ImmutablePair.of("Stomps down on everything nearby, the smaller a target is the harder it gets crushed", null),
                  ImmutablePair.of("Shrunken enemies get pinned to the ground for a moment.", null)});
            // Unlocking is gated by MiniHelper.canUnlock, which checks the Mini Mini no Mi
            // awakening. The pinned-for stat shows PIN_TICKS / 20 = 3 seconds, with equal min and
            // max so a single value is displayed.
            return new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, LilliputCrushAbility::new)
                  .setUnlockCheck(MiniHelper::canUnlock)
                  .addDescriptionLine(desc)
                  .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ChargeComponent.getTooltip(CHARGE_TIME),
                        RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                        (player, instance) -> new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_DAMAGE, BASE_DAMAGE, MAX_DAMAGE).build().getStatDescription(),
                        (player, instance) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_PINNED_FOR, PIN_TICKS / 20F, PIN_TICKS / 20F).build().getStatDescription())
                  .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/mini/lilliput_crush.png"))
                  .build("awakenawakennomi");
         });

   private final DealDamageComponent crushDamageComponent;

   public LilliputCrushAbility(AbilityCore<LilliputCrushAbility> core) {
      super(core);
      // Kept in a field because deadDamage passes this same component to hurtBurst. addComponents
      // attaches it to this ability.
      this.crushDamageComponent = new DealDamageComponent(this);
      this.addComponents(this.crushDamageComponent);
   }

   @Override
   protected void doStomp(LivingEntity entity, IAbility ability) {
      // The sound plays at the user's block position before the particles and the inherited stomp.
      entity.m_9236_().m_5594_(null, entity.m_20183_(),
            AwakenSounds.LILLIPUT_CRUSH.get(), SoundSource.PLAYERS, 2.5F, 1.0F);
      // A quick ring of ground particles around where the stomp lands.
      if (entity.m_9236_() instanceof ServerLevel level) {
         // 40 points around a full circle gives a step of 9 degrees. Each point emits 3 particles
         // with a small spread, 0.2 above the user's feet.
         int points = 40;
         for (int i = 0; i < points; i++) {
            double angle = (2 * Math.PI * i) / points;
            level.m_8767_(ParticleTypes.f_123796_,
                  entity.m_20185_() + Math.cos(angle) * RADIUS * 0.6D,
                  entity.m_20186_() + 0.2D,
                  entity.m_20189_() + Math.sin(angle) * RADIUS * 0.6D,
                  3, 0.6D, 0.1D, 0.6D, 0.02D);
         }
      }
      // The inherited stomp behaviour runs only after the sound and ring have been emitted.
      super.doStomp(entity, ability);
   }

   /**
    * Damage is BASE_DAMAGE divided by the target's size scale, capped at MAX_DAMAGE. A size of 1.0
    * gives 30, 0.5 gives 60 and 2.0 gives 15, while 0.1 would give 300 but is capped to 120. A
    * float size of 0 divides to infinity, which the cap also turns into 120.
    */
   protected void deadDamage(LivingEntity owner, LivingEntity target, IAbility ability) {
      // Smaller targets take proportionally more damage.
      float size = SizeScale.get(target);
      float damage = Math.min(MAX_DAMAGE, BASE_DAMAGE / size);

      // The amount is passed through scaledDamage before hurtBurst. The pin is applied only when
      // hurtBurst returns true.
      if (AwakenAbilityHelper.hurtBurst(this.crushDamageComponent, owner, target, AwakenAbilityHelper.scaledDamage(damage))) {
         // Pin targets that are at or below normal size — they are flattened by the impact.
         if (size <= SHRUNK_BELOW) {
            // A size of 1.0 is above 0.99, so it is not pinned. The effect lasts 60 ticks at
            // amplifier 1, and the two booleans make it non-ambient with visible particles.
            target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), PIN_TICKS, 1, false, true));
         }
      }
   }

   /**
    * The getters return the same constants used in the registration tooltip, so displayed and
    * returned values stay in step.
    */
   public float getChargeTime() {
      return CHARGE_TIME;
   }

   public int getRadius() {
      return RADIUS;
   }

   public double getCooldown() {
      return COOLDOWN;
   }
}
