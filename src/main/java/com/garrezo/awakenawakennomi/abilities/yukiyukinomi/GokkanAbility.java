/*
 * Runs a charged area freeze. onUse plays the charge sound and starts a CHARGE_TIME-tick charge.
 * Each tick of that charge advances chargeTicks, and every fifth tick draws a widening particle
 * ring. When the charge ends, chargeGuard decides the outcome. A completed charge damages, freezes
 * and marks every target in RADIUS, then sets the full cooldown; a broken charge sets only
 * ABORTED_COOLDOWN. The start, tick and end handlers share chargeTicks, and both start and end
 * reset it.
 */
package com.garrezo.awakenawakennomi.abilities.yukiyukinomi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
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

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Gokkan: after a full charge, damages and instantly freezes every enemy in
 * range. Breaking the charge early only puts the ability on a short cooldown.
 */
public class GokkanAbility extends Ability
{
  private static final float RADIUS = 24.0F;
  /**
   * Charge length in ticks, also the divisor for ring progress: with 50, the ring is drawn on
   * ticks 5, 10, … 50, ten rings in all.
   */
  private static final int CHARGE_TIME = 50;
  /**
   * Passed to startCooldown only after a completed burst, and shown in the tooltip.
   */
  private static final float COOLDOWN = 700.0F;
  /** Short retry delay when the charge is broken before it completes. */
  private static final float ABORTED_COOLDOWN = 60.0F;
  /** How long the frozen lock lasts on each victim, in ticks (7s). */
  private static final int FREEZE_DURATION = 140;
  /**
   * Base value. scaledDamage is applied both for the tooltip and for the actual hit, so the
   * displayed number matches what is dealt.
   */
  private static final float DAMAGE = 95.0F;

  /**
   * The frozen-duration stat line shows FREEZE_DURATION / 20, so 140 ticks appears as 7.0.
   */
  public static final RegistryObject<AbilityCore<GokkanAbility>> INSTANCE = AwakenRegistry.registerAbility("gokkan", "Gokkan", (abilityName, registryName) -> {
    Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi",
        abilityName,
        ImmutablePair.of("Drops the temperature so low that everything nearby freezes solid instantly.", null),
        ImmutablePair.of("Skips the usual frost buildup and freezes enemies right away", null));
    return new AbilityCore.Builder<>(abilityName, registryName, AbilityCategory.DEVIL_FRUITS, GokkanAbility::new)
        .addDescriptionLine(desc)
        .setUnlockCheck(YukiHelper::canUnlock)
        .setSourceHakiNature(SourceHakiNature.SPECIAL)
        .setSourceElement(SourceElement.ICE)
        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/yuki/gokkan.png"))
        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
            CooldownComponent.getTooltip(COOLDOWN),
            ChargeComponent.getTooltip(CHARGE_TIME, CHARGE_TIME),
            RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
            DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)),
            (entity, ability) -> new AbilityStat.Builder(
                AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_FROZEN_DURATION, FREEZE_DURATION / 20.0F)
                .build().getStatDescription(0))
        .build("awakenawakennomi");
  });

  private final ChargeComponent chargeComponent;
  private final RangeComponent rangeComponent;
  private final DealDamageComponent dealDamageComponent;
  private final AnimationComponent animationComponent;

  /**
   * Ticks elapsed in the current charge. It drives the ring's radius and height and its five-tick
   * spacing.
   */
  private int chargeTicks;
  private final ChargeGuard chargeGuard;

  public GokkanAbility(AbilityCore<GokkanAbility> core)
  {
    super(core);

    this.chargeTicks = 0;

    this.chargeComponent = new ChargeComponent(this)
        .addStartEvent(this::onChargeStart)
        .addTickEvent(this::onChargeTick)
        .addEndEvent(this::onChargeEnd);
    this.rangeComponent = new RangeComponent(this);
    this.dealDamageComponent = new DealDamageComponent(this);
    this.animationComponent = new AnimationComponent(this);
    // Wraps the charge component and is queried once, in onChargeEnd, to tell a full charge from a
    // broken one.
    this.chargeGuard = new ChargeGuard(this.chargeComponent);

    // cooldownComponent, used in onChargeEnd, is inherited from Ability and is not among these.
    this.addComponents(this.chargeComponent, this.rangeComponent, this.dealDamageComponent, this.animationComponent);
    this.addUseEvent(this::onUse);
  }

  private void onUse(LivingEntity entity, IAbility ability)
  {
    // A second use while charging is ignored, so the charge sound plays only once per charge.
    if (this.chargeComponent.isCharging())
    {
      return;
    }

    entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.GOKKAN_CHARGE.get(), SoundSource.PLAYERS, 2.5F, 1.0F);
    this.chargeComponent.startCharging(entity, CHARGE_TIME);
  }

  private void onChargeStart(LivingEntity entity, IAbility ability)
  {
    this.chargeTicks = 0;
    this.animationComponent.start(entity, ModAnimations.RAISE_ARMS);
  }

  private void onChargeTick(LivingEntity entity, IAbility ability)
  {
    this.chargeTicks++;

    // The increment sits above this check so the count advances on every side. Particles are only
    // sent from a ServerLevel.
    if (!(entity.m_9236_() instanceof ServerLevel level))
    {
      return;
    }

    // Limits particle spawning to one ring every five ticks.
    if (this.chargeTicks % 5 != 0)
    {
      return;
    }

    // A ring of frost that widens and rises as the charge builds.
    float progress = Mth.m_14036_(this.chargeTicks / (float) CHARGE_TIME, 0.0F, 1.0F);
    // Example: at tick 25, progress is 0.5, so the ten points, 36 degrees apart, sit at radius
    // 2.75 and 0.8 above the feet. At tick 50 they sit at radius 4.5 and 1.3 above the feet.
    double r = 1.0 + 3.5 * progress;
    for (int i = 0; i < 10; i++)
    {
      double angle = 2 * Math.PI * i / 10.0;
      level.m_8767_(ParticleTypes.f_175821_, entity.m_20185_() + Math.cos(angle) * r,
          entity.m_20186_() + 0.3 + progress, entity.m_20189_() + Math.sin(angle) * r,
          3, 0.1, 0.2, 0.1, 0.01);
    }
  }

  private void onChargeEnd(LivingEntity entity, IAbility ability)
  {
    // The animation stops before the side check, so it ends on both sides, whether or not the
    // charge completed.
    this.animationComponent.stop(entity);

    // Only a fully completed charge triggers the burst.
    boolean completed = this.chargeGuard.completed();
    this.chargeTicks = 0;

    // Damage, freezing and cooldowns only run on the server-side level.
    if (entity.m_9236_().f_46443_)
    {
      return;
    }

    if (!completed)
    {
      // A broken charge deals nothing and costs 60 instead of 700.
      this.cooldownComponent.startCooldown(entity, ABORTED_COOLDOWN);
      return;
    }

    // Each target is hurt, then YukiHelper.freeze strips its frostbite and applies the frozen
    // effect for 140 ticks. With no targets, the sound and full cooldown still apply.
    for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, RADIUS))
    {
      AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AwakenAbilityHelper.scaledDamage(DAMAGE));
      YukiHelper.freeze(target, FREEZE_DURATION);
      this.spawnFreeze(entity, target);
    }

    entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.GOKKAN_FREEZE.get(), SoundSource.PLAYERS, 4.0F, 0.85F);
    this.cooldownComponent.startCooldown(entity, COOLDOWN);
  }

  private void spawnFreeze(LivingEntity entity, LivingEntity target)
  {
    if (!(entity.m_9236_() instanceof ServerLevel level))
    {
      return;
    }

    // Both bursts are centred at the target's mid-body height. The first bursts are denser and
    // slower than the second.
    double y = target.m_20186_() + target.m_20206_() * 0.5;
    level.m_8767_(ParticleTypes.f_175821_, target.m_20185_(), y, target.m_20189_(), 24, 0.5, 0.8, 0.5, 0.05);
    level.m_8767_(ParticleTypes.f_123754_, target.m_20185_(), y, target.m_20189_(), 12, 0.4, 0.6, 0.4, 0.08);
  }
}
