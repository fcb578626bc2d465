/*
 * Transforms the user into the Awaken Phoenix hybrid morph, which is the form that
 * AwakenPhoenixHelper.AWAKEN_FORM checks for. The constructor sets the morph's stat bonuses and
 * hooks start, tick and end events onto the continuous component inherited from AwakenZoanAbility.
 * The tick hook turns a flying animation on or off depending on whether the user is airborne. The
 * end hook stops that animation and lands the user through PhoenixFlightAbility.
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
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.toriphoenix.PhoenixFlightAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class AwakenPhoenixAssaultPointAbility extends AwakenZoanAbility {

	public static final RegistryObject<AbilityCore<AwakenPhoenixAssaultPointAbility>> INSTANCE =
			AwakenRegistry.registerAbility("awaken_phoenix_assault_point", "Awaken Phoenix Assault Point",
					(id, name) -> {
						Component[] description = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
								ImmutablePair.of("Transforms the user into an awakened phoenix hybrid, which focuses on attacking", null));

						return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AwakenPhoenixAssaultPointAbility::new)
								.setUnlockCheck(AwakenPhoenixHelper::canUnlock)
								.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/tori/phoenix/awaken_phoenix_assault_point.png"))
								.addDescriptionLine(description)
								.addAdvancedDescriptionLine(
										AbilityDescriptionLine.NEW_LINE,
										CooldownComponent.getTooltip(10),
										ContinuousComponent.getTooltip(),
										ChangeStatsComponent.getTooltip())
								.build("awakenawakennomi");
					});

	private final AnimationComponent animationComponent = new AnimationComponent(this);

	public AwakenPhoenixAssaultPointAbility(AbilityCore core) {
		super(core);

		// Registers the hybrid's stats with no onlyWhile condition, unlike the fly point.
		MorphStats.on(this.statsComponent, INSTANCE, "Awaken Phoenix Assault Point")
			.regenRate(1.0).movementSpeed(1.0).attackSpeed(0.3).punch(18)
			.armor(20.0).toughness(8.0).stepHeight(1.0).jump(2.0).fallResistance(10.0);

		this.continuousComponent
				.addStartEvent(this::onContinuityStart)
				.addTickEvent(100, this::onContinuityTick)
				.addEndEvent(this::onContinuityEnd);

		this.addComponents(this.animationComponent);
	}

	private void onContinuityStart(LivingEntity entity, IAbility ability) { }

	private void onContinuityTick(LivingEntity entity, IAbility ability) {
		// The user counts as airborne only when the first entity check fails and the gap to the
		// floor is over one block, so a rise of one block or less still counts as grounded. For a
		// player, the flag read from its abilities also marks it airborne, even close to the
		// floor.
		boolean isFlying = !entity.m_20096_() && AbilityHelper.getDifferenceToFloor(entity) > 1.0D;
		if (entity instanceof Player) {
			isFlying |= ((Player) entity).m_150110_().f_35935_;
		}

		if (isFlying) {
			// Starting the animation only when it is stopped keeps later ticks from restarting it
			// from the beginning.
			if (this.animationComponent.isStopped())
				this.animationComponent.start(entity, ModAnimations.ASSAULT_FLY);
		} else {
			// Once stopped, the animation starts again on the next tick that finds the user
			// airborne.
			this.animationComponent.stop(entity);
		}
	}

	private void onContinuityEnd(LivingEntity entity, IAbility ability) {
		// The stop and the landing run only when this level side check is false.
		if (!entity.m_9236_().m_5776_()) {
			this.animationComponent.stop(entity);
			AkumaFlight.land(entity, PhoenixFlightAbility.INSTANCE);
		}
	}

	/**
	 * This is the morph that AoNoRakkaAbility's form gate requires, so the dive can be used only
	 * while this transformation is active.
	 */
	public MorphInfo getTransformation() { return AwakenMorphs.AWAKEN_PHOENIX.get(); }
}
