/*
 * Fires a three-shot volley of air projectiles over a short continuous window. Using it disarms
 * the Shigan group through HyokeiRokushiki and starts a 12-tick window. onTick counts ticks from
 * zero and fires on ticks 3, 7 and 11; each projectile is built by createProjectile and sent
 * through the projectile component. The ticks and shots counters are reset in onStart, and onEnd
 * reads shots to choose the shared Shigan cooldown of 240 or a cooldown of 20 when nothing was
 * fired. The volley stops early if the Heavy Point check or the held-item check in onTick fails.
 */
package com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard;

import com.garrezo.awakenawakennomi.entities.projectiles.neko.leopard.BachiProjectile;
import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class TobuShiganBachiAbility extends Ability {

   /**
    * The first shot waits WIND_UP ticks and the shots are SHOT_TICKS apart, so DURATION just fits
    * SHOTS of them: 3 + 2 × 4 = 11, the last tick of a 12-tick window. The methods use these
    * numbers as literals.
    */
   private static final int WIND_UP = 3;
   private static final int SHOT_TICKS = 4;
   public static final int SHOTS = 3;
   private static final int DURATION = 12;
   private static final float COOLDOWN = 240.0F;
   private static final float WHIFF_COOLDOWN = 20.0F;
   /**
    * Registered under the Shigan unlock check. The tooltip shows the scaled projectile stats, the
    * 240 cooldown, 3 shots and a range of 32.
    */
   public static final RegistryObject<AbilityCore<TobuShiganBachiAbility>> INSTANCE = AwakenRegistry.registerAbility("tobu_shigan_bachi", "Tobu Shigan \"Bachi\"", (id, name) -> {
      Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id, new Pair[]{ImmutablePair.of("The user flicks 3 bullets of compressed air from their claws one after the other, each one goes where the user is looking when it is fired.", null),
              ImmutablePair.of("Requires the awakened Heavy Point. Shares its cooldown with Shigan.", null)});
      return (new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, TobuShiganBachiAbility::new)).setUnlockCheck(user -> HyokeiRokushiki.canUnlock(user, HyokeiRokushiki.Power.SHIGAN)).addDescriptionLine(desc).setSourceHakiNature(SourceHakiNature.IMBUING).setSourceElement(SourceElement.AIR).setSourceType(SourceType.PROJECTILE).setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/neko/leopard/tobu_shigan_bachi.png")).addAdvancedDescriptionLine(AwakenAbilityHelper.getProjectileTooltipsScaled()).addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(240.0F), (e, a) -> {
         return (new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_SHOTS, 3)).build().getStatDescription(0);
      }, (e, a) -> {
         return (new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RANGE, 32)).build().getStatDescription(0);
      }}).build("awakenawakennomi");
   });
   private final ContinuousComponent continuousComponent;
   private final ProjectileComponent projectileComponent;
   private final AnimationComponent animationComponent;
   /**
    * ticks counts onTick calls since onStart. shots counts projectiles fired in the current volley
    * and is capped at 3.
    */
   private int ticks;
   private int shots;

   public TobuShiganBachiAbility(AbilityCore<TobuShiganBachiAbility> core) {
      super(core);
      this.continuousComponent = (new ContinuousComponent(this, true)).addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
      this.projectileComponent = new ProjectileComponent(this, this::createProjectile);
      this.animationComponent = new AnimationComponent(this);
      this.addComponents(new AbilityComponent[]{this.continuousComponent, this.projectileComponent, this.animationComponent});
      this.addCanUseCheck(AwakenLeopardHelper.AWAKEN_HEAVY);
      // The user needs the Heavy Point and an empty hand to start; onTick checks both again every
      // tick.
      this.addCanUseCheck(AbilityUseConditions::requiresEmptyHand);
      this.addUseEvent(this::onUse);
      HyokeiRokushiki.join(this, HyokeiRokushiki.Power.SHIGAN);
   }

   private void onUse(LivingEntity entity, IAbility ability) {
      // The Shigan group is disarmed as soon as the volley is triggered, not when it ends.
      HyokeiRokushiki.disarm(entity, this, HyokeiRokushiki.Power.SHIGAN);
      this.continuousComponent.triggerContinuity(entity, 12.0F);
   }

   private void onStart(LivingEntity entity, IAbility ability) {
      this.ticks = 0;
      this.shots = 0;
      // The animation is given a length of 18, longer than the 12-tick window; onEnd stops it
      // early only when the volley was cut short.
      this.animationComponent.start(entity, AwakenAnimations.BACHI, 18);
   }

   private void onTick(LivingEntity entity, IAbility ability) {
      if (!(entity.m_9236_() instanceof ServerLevel level)) {
         return;
      }

      // Post-increment means the first tick after onStart reads 0, so the wind-up covers ticks 0
      // to 2.
      int tick = this.ticks++;
      // Losing the Heavy Point or grabbing an item cancels the volley
      if (AwakenLeopardHelper.AWAKEN_HEAVY.canUse(entity, this).isFail() || !entity.m_21205_().m_41619_()) {
         // Returning here keeps a cancelled tick from also firing; onEnd then picks the cooldown
         // from the shots already out.
         this.continuousComponent.stopContinuity(entity);
         return;
      }

      // After the wind-up, fire one shot every few ticks until all are out
      if (tick >= 3 && (tick - 3) % 4 == 0 && this.shots < 3) {
         // Tick 3 gives (3 - 3) % 4 = 0 and fires shot 1, tick 7 fires shot 2 and tick 11 fires
         // shot 3. A later tick such as 15 would also match, but shots is already 3.
         ++this.shots;
         level.m_5594_(null, entity.m_20183_(), (SoundEvent)ModSounds.SHIGAN_SFX.get(), SoundSource.PLAYERS, 1.4F, 1.4F + entity.m_217043_().m_188501_() * 0.2F);
         this.projectileComponent.shoot(entity, 4.0F, 0.0F);
         // These particles are placed 1.6 along m_20154_ from m_146892_ and 0.3 lower; they are
         // only an effect, and the projectile itself comes from shoot above.
         Vec3 muzzle = entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(1.6D));
         level.m_8767_(ParticleTypes.f_123759_, muzzle.f_82479_, muzzle.f_82480_ - 0.3D, muzzle.f_82481_, 3, 0.05D, 0.05D, 0.05D, 0.02D);
      }
   }

   private void onEnd(LivingEntity entity, IAbility ability) {
      if (!entity.m_9236_().m_5776_()) {
         // A full volley leaves the animation to run out on its own; a volley cut short stops it
         // here.
         if (this.shots < 3) {
            this.animationComponent.stop(entity);
         }

         // Any shot fired costs the shared Shigan cooldown of 240. A volley stopped before tick 3
         // costs only 20.
         if (this.shots > 0) {
            HyokeiRokushiki.startCooldown(entity, this, HyokeiRokushiki.Power.SHIGAN, 240.0F);
         } else {
            this.cooldownComponent.startCooldown(entity, 20.0F);
         }

      }
   }

   private BachiProjectile createProjectile(LivingEntity entity) {
      // A new projectile is made for each shot and is tied to the user and to this ability
      // instance.
      return new BachiProjectile(entity.m_9236_(), entity, this);
   }
}
