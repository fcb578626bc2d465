/*
 * Charged strike that burns enemies near wax. onUse starts a 20-tick charge, and the
 * ChargeComponent then calls onChargeStart, onChargeTick and onChargeEnd in that order.
 * onChargeEnd asks chargeGuard whether the charge finished: an interrupted charge only sets a
 * 60-tick cooldown. A finished charge scans each target within 32 blocks for wax, using
 * DoruAwakenHelper.findWaxAround. For each target with wax it deals damage scaled by the wax
 * count, sets the target on fire and spawns flames over the wax, then starts the full 600-tick
 * cooldown. chargeTicks is state shared by the tick and end events, and is reset at both start and
 * end.
 */
package com.garrezo.awakenawakennomi.abilities.dorudorunomi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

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
 * <b>Wick</b> (Dorudoru no Mi) — After a short charge, every enemy in range
 * with wax around them is set on fire and burned for {@code 30 + 3 per wax
 * block} (capped at 90), scaling with the amount of wax around them.
 */
public class WickAbility extends Ability {
	private static final float RANGE = 32.0F;
	private static final int CHARGE_TIME = 20; // 1 second
	private static final float COOLDOWN = 600.0F; // 30 seconds
	/**
	 * Cooldown set when the charge ends before completing, a tenth of the full one.
	 */
	private static final float ABORTED_COOLDOWN = 60.0F;

	/** Wax gathered around the target counts within this horizontal radius. */
	private static final int WAX_RADIUS = 2;
	/**
	 * Damage is min(90, 30 + 3 × wax count). For example, 10 wax blocks give 60. The scan covers 5
	 * × 5 columns over 4 layers, 100 positions, and the 90 cap is reached at 20 wax blocks.
	 */
	private static final float BASE_DAMAGE = 30.0F;
	private static final float DAMAGE_PER_WAX = 3.0F;
	private static final float MAX_DAMAGE = 90.0F;
	/** Ignition: how long the flames last on the torched enemy. */
	private static final int FIRE_SECONDS = 8;
	/** Roughly how many wax blocks get a flame burst per target. */
	private static final int MAX_FLAME_SPOTS = 8;

	public static final RegistryObject<AbilityCore<WickAbility>> INSTANCE = AwakenRegistry.registerAbility(
			"wick", "Wick",
			(core, name) -> {
				// The description is registered inside the factory, keyed by the core itself
				// rather than by a string id.
				final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", core,
						new Pair[]{ImmutablePair.of("Sets the wax around every enemy nearby alight.", null),
								ImmutablePair.of("The more wax surrounds them, the harder the flames hit.", null)});
				return new AbilityCore.Builder<>(core, name, AbilityCategory.DEVIL_FRUITS, WickAbility::new)
						.addDescriptionLine(DESCRIPTION)
						.setUnlockCheck(DoruAwakenHelper::canUnlock)
						.setSourceHakiNature(SourceHakiNature.SPECIAL)
						.setSourceElement(SourceElement.FIRE)
						.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/doru/wick.png"))
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								ChargeComponent.getTooltip(CHARGE_TIME, CHARGE_TIME),
								RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE),
								(e, a) -> new AbilityStat.Builder(
										AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_BURN_DAMAGE,
										BASE_DAMAGE, MAX_DAMAGE).build().getStatDescription(0),
								(e, a) -> new AbilityStat.Builder(
										AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_DAMAGE_PER_WAX_BLOCK,
										DAMAGE_PER_WAX).build().getStatDescription(0))
						.build("awakenawakennomi");
			});

	/**
	 * These three events are the only code paths of the charge. The guard at 432 is built from
	 * this field, so this field has to be declared above it: fields are initialised in the order
	 * they appear.
	 */
	private final ChargeComponent chargeComponent = new ChargeComponent(this)
			.addStartEvent(this::onChargeStart)
			.addTickEvent(this::onChargeTick)
			.addEndEvent(this::onChargeEnd);

	private final RangeComponent rangeComponent = new RangeComponent(this);
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
	private final AnimationComponent animationComponent = new AnimationComponent(this);

	/**
	 * Counts ticks of the current charge, used only to pace the flame particles.
	 */
	private int chargeTicks = 0;
	private final ChargeGuard chargeGuard = new ChargeGuard(this.chargeComponent);

	public WickAbility(AbilityCore<WickAbility> core) {
		super(core);

		this.addComponents(this.chargeComponent,
				this.rangeComponent,
				this.dealDamageComponent,
				this.animationComponent);

		this.addUseEvent(this::onUse);
	}

	private void onUse(LivingEntity entity, IAbility ability) {
		// Using the ability again mid-charge does nothing, so the charge and its sound are not
		// restarted.
		if (this.chargeComponent.isCharging()) return;

		entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.WICK_CHARGE.get(), SoundSource.PLAYERS, 2.0F, 1.0F);
		this.chargeComponent.startCharging(entity, CHARGE_TIME);
	}

	private void onChargeStart(LivingEntity entity, IAbility ability) {
		// Cleared here as well as at the end, so a charge always counts from zero.
		this.chargeTicks = 0;
		this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM);
	}

	private void onChargeTick(LivingEntity entity, IAbility ability) {
		this.chargeTicks++;

		// a flicker of flame around the user every 4 ticks while charging
		if (entity.m_9236_() instanceof ServerLevel serverWorld) {
			// Every 4th tick gives 5 bursts over the 20-tick charge.
			if (this.chargeTicks % 4 == 0) {
				serverWorld.m_8767_(ParticleTypes.f_123744_, entity.m_20185_(), entity.m_20227_(1.0D), entity.m_20189_(), 6, 0.3D, 0.2D, 0.3D, 0.02D);
			}
		}
	}

	private void onChargeEnd(LivingEntity entity, IAbility ability) {
		this.animationComponent.stop(entity);

		// Completion is read before any state is reset, and before the server check, so the client
		// also stops the animation.
		boolean miss = !this.chargeGuard.completed();
		this.chargeTicks = 0;

		// On the client the method stops here; cooldowns, damage and particles are handled on the
		// server.
		if (!(entity.m_9236_() instanceof ServerLevel serverWorld)) return;

		if (miss) {
			this.cooldownComponent.startCooldown(entity, ABORTED_COOLDOWN);
			return;
		}

		boolean ignited = false;

		// Targets with no wax within the scan take no damage, are not set on fire and do not count
		// toward the ignite sound.
		for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, RANGE)) {
			List<BlockPos> wax = DoruAwakenHelper.findWaxAround(serverWorld, target.m_20183_(), WAX_RADIUS);
			if (wax.isEmpty()) continue;

			ignited = true;

			// The wax count goes into the formula, and AwakenAbilityHelper.scaledDamage is applied
			// after the 90 cap.
			float damage = Math.min(MAX_DAMAGE, BASE_DAMAGE + DAMAGE_PER_WAX * wax.size());
			AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AwakenAbilityHelper.scaledDamage(damage));
			// Burns the target for 8 seconds, on top of the burst damage.
			target.m_20254_(FIRE_SECONDS);

			// flames over a spread of the scanned wax blocks around them
			int step = Math.max(1, wax.size() / MAX_FLAME_SPOTS);
			for (int i = 0; i < wax.size(); i += step) {
				BlockPos p = wax.get(i);
				serverWorld.m_8767_(ParticleTypes.f_123744_, p.m_123341_() + 0.5D, p.m_123342_() + 1.1D, p.m_123343_() + 0.5D, 6, 0.3D, 0.2D, 0.3D, 0.03D);
			}
			serverWorld.m_8767_(ParticleTypes.f_123756_, target.m_20185_(), target.m_20227_(0.3D), target.m_20189_(), 8, 0.4D, 0.3D, 0.4D, 0.0D);
		}

		// One ignite sound per use at the user, however many targets burned.
		if (ignited) {
			serverWorld.m_5594_(null, entity.m_20183_(), AwakenSounds.WICK_IGNITE.get(), SoundSource.PLAYERS, 4.0F, 1.0F);
		}

		// The full cooldown applies even when no target had wax nearby.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
