/*
 * Runs a two-stage ability: a use starts a CHARGE_TIME charge, and only a completed charge starts
 * a boost of up to HOLD_TIME ticks. The boost applies five attribute modifiers, shows the skin
 * overlay and puffs smoke. useEvent routes each press: it is ignored while charging, ends the
 * boost early while the boost runs, and otherwise starts the charge. The charge handlers pose and
 * root the user. stopChargeEvent then either starts a partial cooldown through ChargeGuard or
 * hands over to the continuity. endContinuityEvent undoes the modifiers and overlay and scales the
 * cooldown by how long the boost lasted, so ending early costs less.
 */
package com.garrezo.awakenawakennomi.abilities.ushiushinomi.bison;

import com.garrezo.akumalib.api.abilities.IChargeInterruptible;
import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.api.animations.IHandAnimation;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

/**
 * Fiddle Overdrive.
 * <p>
 * A charged trigger after which the Zoan heart pumps way too fast:
 * +100% punch damage, +50% movement speed, extra attack speed, jump height
 * and fall resistance for up to {@link #HOLD_TIME} ticks, all removed again
 * when it ends. The cooldown grows with how long the boost was kept up.
 * <p>
 * Smoke particles are spawned around the user while the continuity runs.
 */
public class FiddleOverdriveAbility extends Ability implements IHandAnimation, IChargeInterruptible {

	// -----------------------------------------------------------------------
	//  Identification
	// -----------------------------------------------------------------------

	/** UUID shared by all attribute modifiers of this ability. */
	private static UUID FIDDLE_OVERDRIVE_UUID = UUID.fromString("d3b8f1e2-5c6a-4f3e-9f7b-2a1e4d5c6b7a");

	// -----------------------------------------------------------------------
	//  Core settings
	// -----------------------------------------------------------------------

	/** How long the boost lasts once the charge completes, in ticks (1200 = 1 minute). */
	public static final int HOLD_TIME = 1200;

	/** Punch damage bonus as a factor (1.0 = +100%). */
	private static final float PUNCH_BONUS = 1.0F;
	/** Movement speed bonus as a factor (0.5 = +50%). */
	private static final float SPEED_BONUS = 0.50F;

	/** Minimum cooldown after the ability ends, in ticks (1 minute). */
	private static final int MIN_COOLDOWN = 1200;
	/** Maximum cooldown (3 minutes) when ending right at HOLD_TIME. */
	private static final float MAX_COOLDOWN = 3600F;

	/** Charge-up time on trigger (2.5 seconds). */
	private static final int CHARGE_TIME = 50;

	/**
	 * INSTANCE must stay declared above the modifier fields below. Static fields initialise in
	 * source order and each modifier captures INSTANCE when it is built, so if INSTANCE were moved
	 * below them they would receive null.
	 */
	public static final RegistryObject<AbilityCore<FiddleOverdriveAbility>> INSTANCE = AwakenRegistry.registerAbility("fiddle_overdrive", "Fiddle Overdrive",
			(id, name) -> {
				Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
						ImmutablePair.of("The user pumps their Zoan heart way too fast, going into a steaming frenzy of power", null));
				// The advanced tooltip lists the cooldown range from MIN_COOLDOWN to MAX_COOLDOWN,
				// the charge time and the hold time. It shows the bonuses as percentages:
				// PUNCH_BONUS * 100 = +100 and SPEED_BONUS * 100 = +50.
				return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, FiddleOverdriveAbility::new)
						.setUnlockCheck(AwakenBisonHelper::canUnlock).addDescriptionLine(desc)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN),
								ChargeComponent.getTooltip(CHARGE_TIME),
								ContinuousComponent.getTooltip(HOLD_TIME),
								(e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_PUNCH_DAMAGE_PERCENT, PUNCH_BONUS * 100).withSign("+").withBuff(true).build().getStatDescription(0),
								(e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_MOVEMENT_SPEED, SPEED_BONUS * 100).withSign("+").withBuff(true).build().getStatDescription(0))
						.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ushi/bison/fiddle_overdrive.png"))
						.build("awakenawakennomi");
			});

	private final ChargeComponent chargeComponent;
	/**
	 * Built around chargeComponent and read in stopChargeEvent to tell a completed charge from an
	 * incomplete one.
	 */
	private final ChargeGuard chargeGuard;

	private final ContinuousComponent continuousComponent;
	private final ChangeStatsComponent changeStatsComponent;
	private final SkinOverlayComponent skinOverlayComponent;
	private final AnimationComponent animationComponent;
	/**
	 * Kept on the instance across boosts; its 6-tick period limits how often duringContinuityEvent
	 * may spawn smoke.
	 */
	private final Interval particlesInterval = new Interval(6);

	/**
	 * A single static overlay serves every user of the ability; it is shown when the boost starts
	 * and hidden when it ends.
	 */
	private static final AbilityOverlay OVERLAY = new AbilityOverlay.Builder()
			.setColor(AwakenBisonHelper.FIDDLE_OVERDRIVE_COLOR)
			.setRenderType(AbilityOverlay.RenderType.ENERGY)
			.build();

	/**
	 * MULTIPLY_BASE adds SPEED_BONUS times the base value, so a base speed of 0.1 gains 0.05 and
	 * becomes 0.15.
	 */
	private static final AbilityAttributeModifier SPEED_MODIFIER = new AbilityAttributeModifier(
			FIDDLE_OVERDRIVE_UUID, INSTANCE, "Fiddle Overdrive Speed Modifier",
			SPEED_BONUS, AttributeModifier.Operation.MULTIPLY_BASE);

	/**
	 * This modifier, the attack speed one and the fall resistance one are flat additions of 10,
	 * 0.2 and 20. They go on and come off together with the multipliers.
	 */
	private static final AbilityAttributeModifier JUMP_BOOST_MODIFIER = new AbilityAttributeModifier(
			FIDDLE_OVERDRIVE_UUID, INSTANCE, "Fiddle Overdrive Jump Modifier",
			10.0D, AttributeModifier.Operation.ADDITION);

	/**
	 * MULTIPLY_TOTAL scales the final value by 1 + PUNCH_BONUS, so punch damage that totals 6
	 * after all other modifiers becomes 12.
	 */
	private static final AbilityAttributeModifier STRENGTH_MODIFIER = new AbilityAttributeModifier(
			FIDDLE_OVERDRIVE_UUID, INSTANCE, "Fiddle Overdrive Strength Modifier",
			PUNCH_BONUS, AttributeModifier.Operation.MULTIPLY_TOTAL);

	private static final AbilityAttributeModifier ATTACK_SPEED_MODIFIER = new AbilityAttributeModifier(
			FIDDLE_OVERDRIVE_UUID, INSTANCE, "Fiddle Overdrive Attack Speed Modifier",
			0.2F, AttributeModifier.Operation.ADDITION);

	private static final AbilityAttributeModifier FALL_RESISTANCE_MODIFIER = new AbilityAttributeModifier(
			FIDDLE_OVERDRIVE_UUID, INSTANCE, "Fiddle Overdrive Fall Resistance Modifier",
			20.0D, AttributeModifier.Operation.ADDITION);

	public FiddleOverdriveAbility(AbilityCore<FiddleOverdriveAbility> core)
	{
		super(core);

		// The charge events pose and root the user at the start and check the form on each tick.
		// At the end they choose between a partial cooldown and the boost.
		this.chargeComponent = new ChargeComponent(this)
				.addStartEvent(this::startChargeEvent)
				.addTickEvent(this::tickChargeEvent)
				.addEndEvent(this::stopChargeEvent);
		// Built on the same chargeComponent, so completed() and partialCooldown() reflect this
		// ability's own charge.
		this.chargeGuard = new ChargeGuard(this.chargeComponent);

		this.continuousComponent = new ContinuousComponent(this, true)
				.addStartEvent(this::startContinuityEvent)
				.addTickEvent(this::duringContinuityEvent)
				.addEndEvent(this::endContinuityEvent);

		// All five modifiers sit in one component, so applyModifiers and removeModifiers in the
		// continuity events add and remove them as a set.
		this.changeStatsComponent = new ChangeStatsComponent(this);
		this.changeStatsComponent.addAttributeModifier(Attributes.f_22279_, SPEED_MODIFIER);
		this.changeStatsComponent.addAttributeModifier(ModAttributes.PUNCH_DAMAGE, STRENGTH_MODIFIER);
		this.changeStatsComponent.addAttributeModifier(Attributes.f_22283_, ATTACK_SPEED_MODIFIER);
		this.changeStatsComponent.addAttributeModifier(ModAttributes.JUMP_HEIGHT, JUMP_BOOST_MODIFIER);
		this.changeStatsComponent.addAttributeModifier(ModAttributes.FALL_RESISTANCE, FALL_RESISTANCE_MODIFIER);

		this.skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY);

		this.animationComponent = new AnimationComponent(this);

		this.addComponents(this.chargeComponent, this.continuousComponent, this.changeStatsComponent, this.skinOverlayComponent, this.animationComponent);

		// The same AWAKEN_FORM check guards starting and continuing use; tickChargeEvent repeats
		// it while charging.
		this.addCanUseCheck(AwakenBisonHelper.AWAKEN_FORM);
		this.addContinueUseCheck(AwakenBisonHelper.AWAKEN_FORM);
		this.addUseEvent(this::useEvent);
	}

	// -----------------------------------------------------------------------
	//  Event handlers
	// -----------------------------------------------------------------------

	private void useEvent(LivingEntity entity, IAbility ability)
	{
		// Presses during the charge are ignored, so this path cannot restart or cut short a charge
		// in progress.
		if (this.chargeComponent.isCharging())
			return;

		// A press during the boost ends it early, and endContinuityEvent then starts a cooldown
		// scaled to the time used.
		if (this.continuousComponent.isContinuous())
		{
			this.continuousComponent.stopContinuity(entity);
			return;
		}

		this.chargeComponent.startCharging(entity, CHARGE_TIME);
	}

	private void startChargeEvent(LivingEntity entity, IAbility ability)
	{
		this.animationComponent.start(entity, ModAnimations.AIM_SNIPER);
		// The movement block lasts CHARGE_TIME + 10 = 60 ticks, 10 ticks past the charge;
		// onChargeInterrupted removes it early.
		entity.m_7292_(new MobEffectInstance((MobEffect) ModEffects.MOVEMENT_BLOCKED.get(), CHARGE_TIME + 10, 1, false, false));
		
		entity.m_9236_().m_5594_(null, entity.m_20183_(), (SoundEvent) AwakenSounds.HEARTBEAT.get(),
				SoundSource.PLAYERS, 1.0F, 1.0F);
	}

	private void tickChargeEvent(LivingEntity entity, IAbility ability)
	{
		// If the form check fails mid-charge, a cooldown of MIN_COOLDOWN = 1200 ticks is started.
		if (AwakenBisonHelper.AWAKEN_FORM.canUse(entity, ability).isFail())
			this.cooldownComponent.startCooldown(entity, MIN_COOLDOWN);
	}

	/** Called when the charge gets interrupted: undoes the charge pose and movement block. */
	@Override
	public void onChargeInterrupted(LivingEntity entity)
	{
		// Mirrors startChargeEvent by stopping the pose and removing the MOVEMENT_BLOCKED effect
		// it added. Without this, the effect would remain for the rest of its 60 ticks.
		this.animationComponent.stop(entity);
		entity.m_21195_((MobEffect) ModEffects.MOVEMENT_BLOCKED.get());
	}

	private void stopChargeEvent(LivingEntity entity, IAbility ability)
	{
		this.animationComponent.stop(entity);

		// An incomplete charge never reaches the boost; it gets a cooldown that the guard computes
		// from MIN_COOLDOWN.
		if (!this.chargeGuard.completed())
		{
			this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(MIN_COOLDOWN));
			return;
		}

		// Full charge reached: start the continuity
		this.continuousComponent.startContinuity(entity, HOLD_TIME);
	}

	private void startContinuityEvent(LivingEntity entity, IAbility ability)
	{
		// The modifiers and overlay added here are removed in endContinuityEvent, so the two
		// handlers must stay paired.
		this.changeStatsComponent.applyModifiers(entity);
		this.skinOverlayComponent.showAll(entity);
		// Reset the particle interval so the smoke starts right away
		// (every 6 ticks thereafter = ~3×/s).
		this.particlesInterval.restartIntervalToZero();

		entity.m_9236_().m_5594_(null, entity.m_20183_(), (SoundEvent) AwakenSounds.FIDDLE_OVERDRIVE_ROAR.get(),
				SoundSource.PLAYERS, 2.0F, 0.85F);
	}

	private void duringContinuityEvent(LivingEntity entity, IAbility ability)
	{
		// The level check comes before the interval, so the interval only advances on the side
		// that goes on to spawn particles.
		if (entity.m_9236_().m_5776_())
			return;

		if (!this.particlesInterval.canTick())
			return;

		WyHelper.spawnParticleEffect((ParticleEffect) ModParticleEffects.SMOKE_DEBUFF.get(), entity,
				entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
	}

	private void endContinuityEvent(LivingEntity entity, IAbility ability)
	{
		this.changeStatsComponent.removeModifiers(entity);
		this.skinOverlayComponent.hideAll(entity);

		// Worked example: ending after 600 ticks gives percent 0.5 and a cooldown of 1200 + 0.5 ×
		// 2400 = 2400 ticks. Ending at 0 gives 1200, and at the full 1200 ticks gives 3600. The
		// clamp keeps the result between MIN_COOLDOWN and MAX_COOLDOWN even if getContinueTime
		// falls outside 0 to HOLD_TIME.
		float continueTime = this.continuousComponent.getContinueTime();
		float percent = continueTime / (float) HOLD_TIME;
		percent = Math.max(0.0F, Math.min(1.0F, percent));

		float cooldown = MIN_COOLDOWN + percent * (MAX_COOLDOWN - MIN_COOLDOWN);
		this.cooldownComponent.startCooldown(entity, cooldown);
	}

	/**
	 * Part of IHandAnimation; this ability always answers true.
	 */
	@Override
	public boolean DisableHandOfPlayer() {
		return true;
	}
}
