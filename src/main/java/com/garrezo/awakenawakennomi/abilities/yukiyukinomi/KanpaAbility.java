package com.garrezo.awakenawakennomi.abilities.yukiyukinomi;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.EffectsHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Kanpa: a passive cold field around the user. Every second it scans enemies
 * within {@code SCAN_RADIUS}; those whose frostbite has reached
 * {@code FREEZE_AT_AMPLIFIER} are frozen outright, the rest have their
 * frostbite kept from running out while they stay in range.
 */
public class KanpaAbility extends PassiveAbility
{
  /**
   * Registered under the fixed key "kanpa", separately from the name given to the core builder.
   */
  private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "kanpa",
      ImmutablePair.of("Frost on enemies near the user stops fading and turns to ice much sooner.", null),
      ImmutablePair.of("The frost starts fading again once they leave the cold", null));

  /** Radius around the user that the cold field covers. */
  private static final double SCAN_RADIUS = 24.0D;

  /** Delay between scans, in ticks. */
  private static final int TICK_INTERVAL = 20;

  /** Minimum remaining frostbite duration kept on enemies inside the field, in
   *  ticks (7s). Each scan tops a shorter duration back up to this value. */
  private static final int HOLD_TICKS = 140;

  /** Frostbite amplifier at which an enemy in the field is frozen. */
  private static final int FREEZE_AT_AMPLIFIER = 5;
  /** Frozen duration applied by the field, in ticks (5s). */
  private static final int FROZEN_DURATION = 100;

  public static final RegistryObject<AbilityCore<KanpaAbility>> INSTANCE = AwakenRegistry.registerAbility("kanpa", "Kanpa", (abilityName, registryName) -> new AbilityCore.Builder<>(abilityName, registryName, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, KanpaAbility::new)
      .addDescriptionLine(DESCRIPTION)
      .setUnlockCheck(YukiHelper::canUnlock)
      .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/yuki/kanpa.png"))
      .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
          (entity, ability) -> new AbilityStat.Builder(
              AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RANGE,
              (float) SCAN_RADIUS)
              .build().getStatDescription(0),
          (entity, ability) -> new AbilityStat.Builder(
              AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_FREEZE_THRESHOLD,
              (float) FREEZE_AT_AMPLIFIER)
              .build().getStatDescription(0),
          (entity, ability) -> new AbilityStat.Builder(
              AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_FROST_HELD,
              HOLD_TICKS / 20.0F)
              .build().getStatDescription(0),
          (entity, ability) -> new AbilityStat.Builder(
              AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_FROZEN_DURATION,
              FROZEN_DURATION / 20.0F)
              .build().getStatDescription(0))
      .build("awakenawakennomi"));

  public KanpaAbility(AbilityCore<KanpaAbility> core)
  {
    super(core);

    this.addDuringPassiveEvent(this::onPassiveTick);
  }

  private void onPassiveTick(LivingEntity entity)
  {
    if (entity.m_9236_().m_5776_())
    {
      return;
    }

    // Scans once every 20 ticks of the user's own tick counter, so each user scans on their own
    // phase.
    if (entity.f_19797_ % TICK_INTERVAL != 0)
    {
      return;
    }

    // The box is grown 24 in every direction, so the field is a cube. Enemies near its corners are
    // farther than 24 blocks away and are still scanned.
    AABB box = entity.m_20191_().m_82400_(SCAN_RADIUS);
    List<LivingEntity> targets = entity.m_9236_().m_45976_(LivingEntity.class, box);
    for (LivingEntity target : targets)
    {
      // Skips the user, entities failing the m_6084_ check, and non-enemies.
      if (target == entity || !target.m_6084_() || !AkumaTargeting.isEnemy(entity, target))
      {
        continue;
      }

      MobEffectInstance frost = target.m_21124_(ModEffects.FROSTBITE.get());
      // The field never adds frostbite. It only acts on enemies that already have some.
      if (frost == null)
      {
        continue;
      }

      // Amplifier 5 is half of YukiHelper.FROSTBITE_FREEZE_AMPLIFIER (10), which is why frost
      // turns to ice sooner here. freeze strips frostbite, so a frozen enemy is skipped on later
      // scans until it gains frostbite again.
      if (frost.m_19564_() >= FREEZE_AT_AMPLIFIER)
      {
        YukiHelper.freeze(target, FROZEN_DURATION);
        this.spawnSetting(entity, target);
      }
      else
      {
        // Top the remaining duration back up so the frost doesn't run out
        // while the target stays in the field.
        if (frost.m_19557_() < HOLD_TICKS)
        {
          // Only raises the duration. Anything at or above 140 ticks is left alone, so an enemy
          // who leaves the field sees the frost fade from its remaining time.
          EffectsHelper.updateEffectDuration(target, frost, HOLD_TICKS);
        }
      }
    }
  }

  private void spawnSetting(LivingEntity entity, LivingEntity target)
  {
    if (!(entity.m_9236_() instanceof ServerLevel level))
    {
      return;
    }

    // 14 particles at the target's mid-height.
    level.m_8767_(ParticleTypes.f_175821_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5,
        target.m_20189_(), 14, 0.4, 0.6, 0.4, 0.03);
  }
}
