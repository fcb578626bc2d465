/*
 * A toggled fire-flight ability. The first use plays a sound and starts a three-second charge, and
 * a completed charge opens a one-minute continuous phase that puts the entity into flight through
 * CrownFlightAbility. Using it again while flying ends that phase early, while uses during the
 * charge are ignored. Ending the phase lands the entity and starts a cooldown that grows with how
 * long the flight lasted. An interrupted charge gets a partial cooldown from ChargeGuard instead.
 */
package com.garrezo.awakenawakennomi.abilities.merameranomi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class CrownOfFlamesAbility extends Ability {
	/**
	 * All times are in ticks at 20 per second: 60 ticks of charge and 1200 of flight.
	 */
	private static final int CHARGE_TIME = 3 * 20;
	private static final int DURATION = 60 * 20;
	/**
	 * Cooldown bounds of 200 to 2400 ticks, between which the flight-length scaling picks a value.
	 */
	private static final int MIN_COOLDOWN = 10 * 20;
	private static final int MAX_COOLDOWN = 120 * 20;

	public static final RegistryObject<AbilityCore<CrownOfFlamesAbility>> INSTANCE = AwakenRegistry.registerAbility("crown_of_flames", "Crown of Flames",
			(id, name) -> {
				Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id, new Pair[] {
						ImmutablePair.of("The user makes flames under their hands and feet to fly for 1 minute", null) });

				return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, CrownOfFlamesAbility::new)
						.addDescriptionLine(desc)
						.setUnlockCheck(MeraAwakenHelper::canUnlock)
						.setSourceHakiNature(SourceHakiNature.SPECIAL)
						.setSourceType(SourceType.INDIRECT)
						.setSourceElement(SourceElement.FIRE)
						.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/mera/crown_of_flames.png"))
						.addAdvancedDescriptionLine(
								AbilityDescriptionLine.NEW_LINE,
								ChargeComponent.getTooltip(CHARGE_TIME, CHARGE_TIME),
								ContinuousComponent.getTooltip(DURATION),
								CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN))
						.build("awakenawakennomi");
			});
	private final ContinuousComponent continuousComponent;
	private final ChargeComponent chargeComponent;
	/**
	 * Consulted when charging ends, to tell a finished charge from an interrupted one.
	 */
	private final ChargeGuard chargeGuard;

	public CrownOfFlamesAbility(AbilityCore<CrownOfFlamesAbility> core) {
		super(core);
		this.continuousComponent = new ContinuousComponent(this, true)
				.addStartEvent(100, this::startContinuityEvent)
				.addEndEvent(100, this::stopContinuityEvent);
		this.chargeComponent = new ChargeComponent(this)
				.addEndEvent(this::stopChargeEvent);
		this.chargeGuard = new ChargeGuard(this.chargeComponent);
		super.addComponents(this.continuousComponent, this.chargeComponent);
		super.addUseEvent(this::onUseEvent);
	}
	/**
	 * Order matters: the continuity check comes first, so a use during flight always lands the
	 * user instead of starting a new charge.
	 */
	private void onUseEvent(LivingEntity entity, IAbility ability) {
		if (this.continuousComponent.isContinuous()) {
			this.continuousComponent.stopContinuity(entity);
			return;
		}
		// A use while charging is ignored, so the charge cannot restart.
		if (this.chargeComponent.isCharging()) {
			return;
		}
		entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.MERA_SFX.get(), SoundSource.PLAYERS, 3.0F, 0.8F);
		this.chargeComponent.startCharging(entity, CHARGE_TIME);
	}

	private void stopChargeEvent(LivingEntity entity, IAbility ability) {
		if (!this.chargeGuard.completed()) {
			// An unfinished charge skips flight and gets only the partial cooldown that
			// ChargeGuard derives from MIN_COOLDOWN.
			this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(MIN_COOLDOWN));
			return;
		}
		entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.MERA_SFX.get(), SoundSource.PLAYERS, 5.0F, 0.6F);
		this.continuousComponent.startContinuity(entity, DURATION);
	}


	private void startContinuityEvent(LivingEntity entity, IAbility ability) {
		// Flight start and flight end both go through AkumaFlight with the same CrownFlightAbility
		// core, so take-off and landing pair up.
		AkumaFlight.takeOff(entity, CrownFlightAbility.INSTANCE);
	}

	private void stopContinuityEvent(LivingEntity entity, IAbility ability) {
		AkumaFlight.land(entity, CrownFlightAbility.INSTANCE);
		entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.MERA_SFX.get(), SoundSource.PLAYERS, 2.0F, 1.2F);
		// Flight time as a share of the full duration, capped at 1. E.g. landing after 600 ticks
		// gives 0.5 and a cooldown of 200 + 2200 × 0.5 = 1300 ticks, while a full flight gives
		// 2400.
		float ratio = Math.min(1F, this.continuousComponent.getContinueTime() / (float) DURATION);
		int cooldown = (int) (MIN_COOLDOWN + (MAX_COOLDOWN - MIN_COOLDOWN) * ratio);
		this.cooldownComponent.startCooldown(entity, cooldown);
	}
}
