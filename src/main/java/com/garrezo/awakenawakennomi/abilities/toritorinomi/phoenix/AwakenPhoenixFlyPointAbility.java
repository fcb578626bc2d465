/*
 * Transforms the user into the Awaken Phoenix fly morph, which is the form that
 * AwakenPhoenixHelper.AWAKEN_FLY_FORM checks for. Starting the continuous effect takes off through
 * PhoenixFlightAbility, and ending it lands through the same ability, so both hooks act on one
 * flight key. The stat bonuses are registered with a condition on the morph state.
 */
package com.garrezo.awakenawakennomi.abilities.toritorinomi.phoenix;

import com.garrezo.akumalib.api.abilities.AwakenZoanAbility;
import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.toriphoenix.PhoenixFlightAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class AwakenPhoenixFlyPointAbility extends AwakenZoanAbility {

	public static final RegistryObject<AbilityCore<AwakenPhoenixFlyPointAbility>> INSTANCE =
			AwakenRegistry.registerAbility("awaken_phoenix_fly_point", "Awaken Phoenix Fly Point",
					(id, name) -> {
						Component[] description = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
								ImmutablePair.of("Transforms the user into an awakened phoenix, which focuses on flying", null));

						return new AbilityCore.Builder<AwakenPhoenixFlyPointAbility>(id, name, AbilityCategory.DEVIL_FRUITS, AwakenPhoenixFlyPointAbility::new)
								.setUnlockCheck(AwakenPhoenixHelper::canUnlock)
								.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/tori/phoenix/awaken_phoenix_fly_point.png"))
								.addDescriptionLine(description)
								.addAdvancedDescriptionLine(
										AbilityDescriptionLine.NEW_LINE,
										CooldownComponent.getTooltip(10),
										ContinuousComponent.getTooltip(),
										ChangeStatsComponent.getTooltip())
								.build("awakenawakennomi");
					});

	public AwakenPhoenixFlyPointAbility(AbilityCore<AwakenPhoenixFlyPointAbility> core) {
		super(core);

		// onlyWhile limits these bonuses to the time the morph component reports the user as
		// morphed. The fall resistance of 500 is far above the assault point's 10.
		MorphStats.on(this.statsComponent, INSTANCE, "Awaken Phoenix Fly Point")
			.onlyWhile((e) -> this.morphComponent.isMorphed())
			.fallResistance(500.0).toughness(2.0).armor(6.0).regenRate(2.0);

		this.continuousComponent
			.addStartEvent(this::onContinuityStart)
			.addEndEvent(this::onContinuityEnd);
	}

	private void onContinuityStart(LivingEntity entity, IAbility ability) {
		// Takes off using PhoenixFlightAbility.INSTANCE as the key, and onContinuityEnd lands with
		// the same key.
		AkumaFlight.takeOff(entity, PhoenixFlightAbility.INSTANCE);
	}

	private void onContinuityEnd(LivingEntity entity, IAbility ability) {
		// Unlike the assault point's end hook, this landing has no level side guard and runs
		// whenever the effect ends.
		AkumaFlight.land(entity, PhoenixFlightAbility.INSTANCE);
	}

	/**
	 * Returns the fly morph rather than AWAKEN_PHOENIX, so AoNoRakkaAbility's AWAKEN_FORM gate is
	 * not met in this form.
	 */
	public MorphInfo getTransformation() { return AwakenMorphs.AWAKEN_PHOENIX_FLY.get(); }
}
