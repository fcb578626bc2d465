/*
 * Performs a one-shot area attack that hits every enemy-faction living entity within 16 blocks of
 * the user, acting only where m_5776_ is false. Each hit chooses its damage by whether
 * KachiHelper.isWet reports the target wet. It then applies a short effect, five friction levels
 * through KachiHelper.addFriction and an evaporate particle burst. After the hits, a particle ring
 * marks the radius and the cooldown starts.
 */
package com.garrezo.awakenawakennomi.abilities.kachikachinomi;

import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

public class ScaldingSteamAbility extends Ability {
   public static final double RADIUS = 16.0;
   public static final float DAMAGE = 40.0F;
   public static final float WET_DAMAGE = 90.0F;
   public static final int FRICTION_STACKS = 5;
   private static final int BLIND_TICKS = 60;
   private static final float COOLDOWN = 600.0F;
   private static final int POSE_TICKS = 20;

   public static final RegistryObject<AbilityCore<ScaldingSteamAbility>> INSTANCE = AwakenRegistry.registerAbility("scalding_steam", "Scalding Steam", (id, name) -> {
      Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id, new Pair[]{ImmutablePair.of("Boils all the water around the user in one go and scalds every enemy nearby", null), ImmutablePair.of("Enemies that are wet get burned way worse.", null)});
      // The damage stat spans 40 to 90, the dry and wet amounts that onUse applies.
      return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, ScaldingSteamAbility::new).setUnlockCheck(KachiHelper::canUnlock).addDescriptionLine(desc).addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), (e, a) -> (new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RANGE, 16.0F, 16.0F)).build().getStatDescription(), (e, a) -> (new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_DAMAGE, 40.0F, 90.0F)).build().getStatDescription(), (e, a) -> (new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_FRICTION_STACKS, 5, 5)).build().getStatDescription()}).setSourceHakiNature(SourceHakiNature.SPECIAL).setSourceElement(SourceElement.FIRE).setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/kachi/scalding_steam.png")).build("awakenawakennomi");
   });
   private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
   private final AnimationComponent animationComponent = new AnimationComponent(this);

   public ScaldingSteamAbility(AbilityCore<ScaldingSteamAbility> core) {
      super(core);
      // Components are added before the use event is registered. dealDamageComponent is the
      // component handed to hurtBurst for every target, and animationComponent plays the arm pose.
      this.addComponents(new AbilityComponent[]{this.dealDamageComponent, this.animationComponent});
      this.addUseEvent(this::onUse);
   }

   private void onUse(LivingEntity entity, IAbility ability) {
      // All of onUse runs only when m_5776_ is false, so the cooldown also starts only on that
      // side.
      if (!entity.m_9236_().m_5776_()) {
         this.animationComponent.start(entity, ModAnimations.LOW_SWING_ARMS, 20);
         entity.m_9236_().m_5594_(null, entity.m_20183_(), (SoundEvent)AwakenSounds.SCALDING_STEAM.get(), SoundSource.PLAYERS, 3.0F, 1.0F);
         // Squared radius of 16 blocks
         double radiusSq = 256.0;

         // The search box is the user's bounding box grown by 16. The filter keeps only entities
         // whose squared distance is at most 256, that is 16 * 16, which turns the box into a
         // sphere. It also drops the user and any entity not in an enemy faction.
         for (LivingEntity target : entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(16.0), (t) -> {
            return t != entity && t.m_6084_() && t.m_20280_(entity) <= radiusSq && ModEntityPredicates.getEnemyFactions(entity).test(t);
         })) {
            boolean wet = KachiHelper.isWet(target);
            // Wet targets take 90 and dry ones 40, each passed through scaledDamage first.
            AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AwakenAbilityHelper.scaledDamage(wet ? 90.0F : 40.0F));
            // Lasts 60 ticks at amplifier 0, not ambient, with particles shown.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0, false, true));
            // Adds five levels against a cap of 10. A target with no friction gets amplifier 5 for
            // 600 ticks, while one already at 5 or more gains nothing, since 5 + 5 reaches 10.
            KachiHelper.addFriction(target, 5, 10);
            // The evaporate burst is shifted 1.5 blocks toward negative x from the target's
            // position.
            WyHelper.spawnParticleEffect((ParticleEffect)ModParticleEffects.EVAPORATE.get(), entity, target.m_20185_() - 1.5, target.m_20186_(), target.m_20189_());
         }

         // Ring of steam particles along the edge of the radius
         if (entity.m_9236_() instanceof ServerLevel) {
            ServerLevel level = (ServerLevel)entity.m_9236_();
            // The 48 points step the angle by 2π/48, which is 7.5 degrees, around a circle of
            // radius 16 placed 0.5 above the user's y. Each point sends 4 particles with spreads
            // 0.4, 0.6 and 0.4 and speed 0.02, so 192 particles in all.
            int points = 48;

            for(int i = 0; i < points; ++i) {
               double angle = 6.283185307179586 * (double)i / (double)points;
               level.m_8767_(ParticleTypes.f_123796_, entity.m_20185_() + Math.cos(angle) * 16.0, entity.m_20186_() + 0.5, entity.m_20189_() + Math.sin(angle) * 16.0, 4, 0.4, 0.6, 0.4, 0.02);
            }
         }

         // Matches the 600 shown by the COOLDOWN tooltip line.
         this.cooldownComponent.startCooldown(entity, 600.0F);
      }
   }

}
