/*
 * Gives the user a short guard window that blocks incoming hits and strikes back at close
 * attackers. Using the ability opens a 25-tick continuous window. While it runs, the damage-taken
 * hook zeroes every counted hit, marks the activation as having blocked, and passes qualifying
 * living strikers to giveBack, which deals scaled damage and shoves them. The stopped flag and the
 * answered set last for one activation: onStart clears both, and onEnd reads stopped to choose
 * between the cooldown shared with Tekkai through HyokeiRokushiki and a shorter cooldown of this
 * ability's own.
 */
package com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard;

import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class TekkaiUtsugiAbility extends Ability {

   /**
    * Tuning values. The method bodies and tooltip below write the same numbers out as literals and
    * do not read these fields, so a changed value has to be matched there.
    */
   private static final int WINDOW_TICKS = 25;
   private static final float COOLDOWN = 300.0F;
   private static final float WHIFF_COOLDOWN = 80.0F;
   public static final float DAMAGE = 45.0F;
   public static final float REACH = 5.0F;
   private static final double PUSH = 0.6D;
   private static final double LIFT = 0.3D;
   /**
    * Unlocks through HyokeiRokushiki's Tekkai check. The advanced tooltip lists both cooldowns (80
    * after a window with no block, 300 after a block), the 25-tick window, the scaled 45 damage
    * and the 5-block reach.
    */
   public static final RegistryObject<AbilityCore<TekkaiUtsugiAbility>> INSTANCE = AwakenRegistry.registerAbility("tekkai_utsugi", "Tekkai \"Utsugi\"", (id, name) -> {
      Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id, new Pair[]{ImmutablePair.of("The user hardens their body for a moment. Every hit that lands in that time is blocked and an enemy that hit from up close takes their own hit back and gets knocked away.", null),
              ImmutablePair.of("Requires the awakened Heavy Point. Shares its cooldown with Tekkai.", null)});
      return (new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, TekkaiUtsugiAbility::new)).setUnlockCheck(user -> HyokeiRokushiki.canUnlock(user, HyokeiRokushiki.Power.TEKKAI)).addDescriptionLine(desc).setSourceHakiNature(SourceHakiNature.HARDENING).setSourceType(SourceType.PHYSICAL).setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/neko/leopard/tekkai_utsugi.png")).addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(80.0F, 300.0F), ContinuousComponent.getTooltip(25.0F), DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(45.0F)), (e, a) -> {
         return (new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RANGE, 5.0F)).build().getStatDescription(0);
      }}).build("awakenawakennomi");
   });
   private final ContinuousComponent continuousComponent;
   private final DamageTakenComponent damageTakenComponent;
   private final DealDamageComponent dealDamageComponent;
   private final AnimationComponent animationComponent;
   /**
    * Set once any hit is blocked during the current window; onEnd uses it to pick the cooldown.
    */
   private boolean stopped;
   /**
    * UUIDs of strikers already hit back in the current window, so each one is answered at most
    * once per activation.
    */
   private final Set<UUID> answered;

   public TekkaiUtsugiAbility(AbilityCore<TekkaiUtsugiAbility> core) {
      super(core);
      this.continuousComponent = (new ContinuousComponent(this, true)).addStartEvent(this::onStart).addEndEvent(this::onEnd);
      this.damageTakenComponent = (new DamageTakenComponent(this)).addOnAttackEvent(this::onAttacked);
      this.dealDamageComponent = new DealDamageComponent(this);
      this.animationComponent = new AnimationComponent(this);
      this.answered = new HashSet<>();
      this.addComponents(new AbilityComponent[]{this.continuousComponent, this.damageTakenComponent, this.dealDamageComponent, this.animationComponent});
      this.addCanUseCheck(AwakenLeopardHelper.AWAKEN_HEAVY);
      // Refuses to start while HyokeiRokushiki.sourceRunning reports the Tekkai power running for
      // this user.
      this.addCanUseCheck((entity, ability) -> {
         return HyokeiRokushiki.sourceRunning(entity, HyokeiRokushiki.Power.TEKKAI) ? Result.fail(null) : Result.success();
      });
      this.addUseEvent(this::onUse);
      // Puts this ability in the Tekkai group that disarm and startCooldown act on in onEnd.
      HyokeiRokushiki.join(this, HyokeiRokushiki.Power.TEKKAI);
   }

   private void onUse(LivingEntity entity, IAbility ability) {
      // A use while the window is already open does nothing, so pressing again cannot extend or
      // restart it.
      if (!this.continuousComponent.isContinuous()) {
         this.continuousComponent.startContinuity(entity, 25.0F);
      }
   }

   private void onStart(LivingEntity entity, IAbility ability) {
      // stopped and answered are instance fields reused by every activation, so they must be reset
      // here or a previous window's block or answered strikers would carry over.
      this.stopped = false;
      this.answered.clear();
      this.animationComponent.start(entity, ModAnimations.CROSSED_ARMS);
   }

   private float onAttacked(LivingEntity entity, IAbility ability, DamageSource source, float damage) {
      // Outside the window, or when the entity's level is not a ServerLevel, damage passes through
      // unchanged.
      if (!this.continuousComponent.isContinuous()) {
         return damage;
      } else if (!(entity.m_9236_() instanceof ServerLevel level)) {
         return damage;
      } else {
         Entity attacker = source.m_7639_();
         // A hit counts only when it has a causing entity other than the user and the source is
         // not in the checked damage-type tag; damage with no attacker is left untouched.
         if (attacker != null && attacker != entity && !source.m_269533_(DamageTypeTags.f_268738_)) {
            this.stopped = true;
            level.m_5594_(null, entity.m_20183_(), (SoundEvent)ModSounds.GUARD.get(), SoundSource.PLAYERS, 2.0F, 0.8F);
            level.m_8767_(ParticleTypes.f_123797_, entity.m_20185_(), entity.m_20227_(0.6D), entity.m_20189_(), 8, 0.3D, 0.4D, 0.3D, 0.2D);
            // answered.add is the last condition, so a striker's UUID is stored only when every
            // other check passes; a far or indirect first hit does not use up that striker's
            // answer.
            if (attacker instanceof LivingEntity striker) {
               // Only direct hits from within reach are answered, once per attacker per activation
               if (source.m_7640_() == attacker && striker.m_6084_() && entity.m_20191_().m_82400_(5.0D).m_82381_(striker.m_20191_()) && this.answered.add(striker.m_20148_())) {
                  this.giveBack(level, entity, striker);
               }
            }

            // Every counted hit is fully absorbed, whether or not the attacker gets a hit back.
            return 0.0F;
         } else {
            return damage;
         }
      }
   }

   private void giveBack(ServerLevel level, LivingEntity entity, LivingEntity striker) {
      // The knockback and particles happen only when hurtBurst reports the scaled 45 damage as
      // landing.
      if (AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, striker, AwakenAbilityHelper.scaledDamage(45.0F))) {
         // Horizontal vector from user to striker; with the striker 3 east and 4 south it is (3,
         // 0, 4), and shove pushes along it with 0.6 and 0.3. A squared length under 1.0E-4 means
         // the two are less than 0.01 apart horizontally.
         Vec3 away = new Vec3(striker.m_20185_() - entity.m_20185_(), 0.0D, striker.m_20189_() - entity.m_20189_());
         // Fall back to the look direction when both stand on the same spot
         AwakenAbilityHelper.shove(striker, away.m_82556_() < 1.0E-4D ? entity.m_20154_() : away, 0.6D, 0.3D);
         level.m_8767_(ParticleTypes.f_123797_, striker.m_20185_(), striker.m_20227_(0.6D), striker.m_20189_(), 12, 0.3D, 0.3D, 0.3D, 0.3D);
      }
   }

   private void onEnd(LivingEntity entity, IAbility ability) {
      this.animationComponent.stop(entity);
      // Cooldowns start only when m_5776_ is false; the animation stop above runs either way.
      if (!entity.m_9236_().m_5776_()) {
         // After a block, the Tekkai group is disarmed and given the shared 300 cooldown. A window
         // that blocked nothing costs only this ability's own 80.
         if (this.stopped) {
            HyokeiRokushiki.disarm(entity, this, HyokeiRokushiki.Power.TEKKAI);
            HyokeiRokushiki.startCooldown(entity, this, HyokeiRokushiki.Power.TEKKAI, 300.0F);
         } else {
            this.cooldownComponent.startCooldown(entity, 80.0F);
         }

      }
   }
}
