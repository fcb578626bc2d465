/*
 * Configures a ZoneAbility that shrinks enemies inside it. The constructor sets the zone sounds,
 * color, maximum size, an enemy-faction target filter and the effect tick interval. The overridden
 * hooks apply or refresh GULLIVERS_SHRINK on a target, remove it from a target that leaves, and
 * list it as the effect to clear when the zone ends. The shrink lasts longer than one interval, so
 * a target stays small between refreshes.
 */
package com.garrezo.awakenawakennomi.abilities.minimininomi;

import com.garrezo.akumalib.api.abilities.ZoneAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.awakenawakennomi.effects.size.GulliversShrinkEffect;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Gulliver's Nightmare: a zone in which every enemy shrinks to half its size
 * ({@link GulliversShrinkEffect}: half size, reach, mining speed and attack damage, slower steps),
 * leaving them easy prey for Lilliput Crush. They grow back once they leave or the zone closes.
 */
public class GulliversNightmareAbility extends ZoneAbility {

   /**
    * Used both as maxZoneSize and in the radius tooltip, so the two stay in step.
    */
   private static final int RADIUS = 128;
   private static final int EFFECT_INTERVAL = 20;
   /**
    * Three intervals, 60 ticks, so the effect outlives the 20-tick gap between refreshes and does
    * not flicker off while the target stays inside.
    */
   private static final int SHRINK_TICKS = EFFECT_INTERVAL * 3;

   /**
    * The cooldown tooltip value is 20 × 120 = 2400 and the charge values are 60 and 240; these are
    * tooltip numbers and are not read elsewhere in this class.
    */
   public static final RegistryObject<AbilityCore<GulliversNightmareAbility>> INSTANCE = AwakenRegistry.registerAbility("gullivers_nightmare", "Gulliver's Nightmare",
         (abilityId, name) -> new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, GulliversNightmareAbility::new)
               .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
                     ImmutablePair.of("Creates a zone where every enemy shrinks to half their size, weakening their reach, their blows and their stride.", null)))
               .setUnlockCheck(MiniHelper::canUnlock)
               .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/mini/gullivers_nightmare.png"))
               .addAdvancedDescriptionLine(
                     AbilityDescriptionLine.NEW_LINE,
                     CooldownComponent.getTooltip(20f * 120f),
                     ChargeComponent.getTooltip(20f * 3f, 20f * 12f),
                     AwakenTooltipHelper.getZoneRadiusTooltip(RADIUS),
                     AwakenTooltipHelper.getEffectTickTooltip(EFFECT_INTERVAL)
               )
               .build("awakenawakennomi")
   );

   public GulliversNightmareAbility(AbilityCore<GulliversNightmareAbility> core) {
      super(core);
      // Four sound events plus an interval clip of 3 are packed into one ZoneSoundSet for the base
      // to use.
      this.setZoneSounds(ZoneSoundSet.of(
                  AwakenSounds.GULLIVERS_NIGHTMARE_CREATE,
                  AwakenSounds.GULLIVERS_NIGHTMARE_CHARGE,
                  AwakenSounds.GULLIVERS_NIGHTMARE_EXPAND,
                  AwakenSounds.GULLIVERS_NIGHTMARE_END)
            .intervalClip(3f));
      this.zoneColor = MiniHelper.MINI_COLOR;
      this.maxZoneSize = RADIUS;
      // Only entities that pass the enemy-faction test are targeted, which keeps allies from
      // shrinking.
      this.targetsCheck = new TargetPredicate().testEnemyFaction();
      // Matches EFFECT_INTERVAL, the basis for SHRINK_TICKS, so changing one without the other can
      // leave gaps in the effect.
      this.setEffectsTickInterval(EFFECT_INTERVAL);
   }

   @Override
   protected void applyEffectToLivingEntityInZone(LivingEntity owner, LivingEntity target) {
      // Uses amplifier 0 with the effect's duration set to SHRINK_TICKS.
      this.applyOrRefresh(target, AwakenEffects.GULLIVERS_SHRINK.get(), SHRINK_TICKS, 0, false, true);
   }

   @Override
   protected void onEntityLeavesZone(LivingEntity owner, LivingEntity target) {
      // Removes the shrink as soon as the target leaves, rather than waiting out its remaining
      // duration.
      target.m_21195_(AwakenEffects.GULLIVERS_SHRINK.get());
   }

   @Override
   protected List<MobEffect> getZoneEffectsToClearOnEnd() {
      // Lists only the shrink effect, so closing the zone clears just that effect from targets.
      return List.of(AwakenEffects.GULLIVERS_SHRINK.get());
   }
}
