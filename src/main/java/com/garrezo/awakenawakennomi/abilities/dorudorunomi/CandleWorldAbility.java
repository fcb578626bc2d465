/*
 * Spreads soft wax over a wide area, then hardens it, with the charge, spread, zone timing and
 * cooldown driven by SpreadingBlockAbility through the fields set in the constructor and the hooks
 * overridden here. The base class takes its two block states from getSpreadBlock and
 * getHardenedBlock, and calls onChargeEndTransition when the charge finishes. It calls
 * applyEffectToLivingEntityInZone for entities in the zone, on the 20-tick effects interval. That
 * hook petrifies and roots enemies standing on or in wax, and burns them only when their own block
 * is soft wax. onEntityLeavesZone and getEffectsToClearOnEnd remove those same two effects.
 */
package com.garrezo.awakenawakennomi.abilities.dorudorunomi;

import com.garrezo.awakenawakennomi.api.abilities.SpreadingBlockAbility;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.InoHelper;
import com.garrezo.awakenawakennomi.blocks.SoftWaxBlock;
import com.garrezo.awakenawakennomi.init.AwakenBlocks;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * <b>Candle World</b> (Dorudoru no Mi) — The awakening's AOE. The area is
 * spread with wax (the {@code soft_wax} / {@code hard_wax} blocks via
 * {@link SpreadingBlockAbility}); enemies standing on the wax are petrified
 * and blocked from moving, and burn while on soft wax.
 */
public class CandleWorldAbility extends SpreadingBlockAbility {
	private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText(
			"awakenawakennomi", "candle_world",
			new Pair[]{ImmutablePair.of("Turns the area into hot wax that slows and burns enemies, then hardens and traps them", null)});

	/**
	 * Bounds and doriki threshold passed to InoHelper.calculateEffectDuration; as effect ticks, 40
	 * and 300 are 2 and 15 seconds.
	 */
	private static final int MIN_PETRIFY_DURATION = 40;
	private static final int MAX_PETRIFY_DURATION = 300;
	private static final int DORIKI_THRESHOLD = 10000;

	/** Minimum charge before the user can end it — 3s. */
	private static final float MIN_CHARGE = 60.0F;
	private static final float COOLDOWN = 2400.0F; // 2 minutes
	private static final int CHARGE = 240; // 12 seconds
	/** Wide AOE radius for Candle World. */
	private static final int MAX_RADIUS = 50;

	/**
	 * The tooltip lines are built from the same constants the constructor uses, so changing a
	 * constant updates both. The burn stat shows the raw 6.0, while real hits pass it through
	 * AwakenAbilityHelper.scaledDamage.
	 */
	public static final RegistryObject<AbilityCore<CandleWorldAbility>> INSTANCE = AwakenRegistry.registerAbility(
			"candle_world", "Candle World",
			(core, name) -> new AbilityCore.Builder<>(core, name, AbilityCategory.DEVIL_FRUITS, CandleWorldAbility::new)
					.setUnlockCheck(DoruAwakenHelper::canUnlock)
					.addDescriptionLine(DESCRIPTION)
					.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/doru/candle_world.png"))
					.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
							CooldownComponent.getTooltip(COOLDOWN),
							ChargeComponent.getTooltip(MIN_CHARGE, CHARGE),
							RangeComponent.getTooltip(MAX_RADIUS, RangeComponent.RangeType.AOE),
							(e, a) -> new AbilityStat.Builder(
									AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_BURN_DAMAGE_PER_SECOND,
									CandleWorldAbility.BURN_DAMAGE).build().getStatDescription(0))
					.build("awakenawakennomi"));

	private static final float BURN_DAMAGE = 6.0F;

	/**
	 * Registered as a component in the constructor, so burn hits go through this ability's damage
	 * handling.
	 */
	private final DealDamageComponent dealDamageComponent;

	public CandleWorldAbility(AbilityCore<CandleWorldAbility> core) {
		super(core);
		this.dealDamageComponent = new DealDamageComponent(this);
		this.addComponents(this.dealDamageComponent);

		// These fields are read by SpreadingBlockAbility. Equal min and max cooldown make the
		// cooldown a flat 2400 ticks however long the charge lasted.
		this.maxRadius = MAX_RADIUS;
		this.chargeTime = CHARGE;
		this.minChargeTime = MIN_CHARGE;
		this.minCooldown = COOLDOWN;
		this.maxCooldown = COOLDOWN;
		this.zoneTime = 600.0F; // the wax world lasts 30 seconds
		this.blocksPerTick = 40; // much more liberal spread
		this.setEffectsTickInterval(20); // zone effects tick once per second
	}

	@Override
	protected BlockState getSpreadBlock() {
		// Default state of the soft wax block placed while the area spreads.
		return AwakenBlocks.SOFT_WAX.get().m_49966_();
	}

	@Override
	protected BlockState getHardenedBlock() {
		// Default state the spread wax is turned into when it hardens.
		return AwakenBlocks.HARD_WAX.get().m_49966_();
	}

	/** The dome hardens into wax the instant the charge completes. */
	@Override
	protected void onChargeEndTransition(LivingEntity entity) {
		// Only particles here; placing the hardened blocks is left to the base class.
		this.spawnHardeningParticles(entity);
	}

	@Override
	protected void onSpreadTick(LivingEntity entity, int elapsed) {
		// nothing extra happens while the wax spreads
	}

	/**
	 * Enemies standing on wax are petrified and blocked from moving; while on
	 * soft wax they also burn.
	 */
	@Override
	protected void applyEffectToLivingEntityInZone(LivingEntity user, LivingEntity target, int elapsed) {
		// The enemy check comes first, so allies are never burned or petrified even when they
		// stand on wax.
		if (!AkumaTargeting.isEnemy(user, target)) return;
		// isOnWax accepts wax at the feet block or the block below. A target standing on top of
		// hard wax therefore passes here, even though the soft-wax burn check below fails for it.
		if (!DoruAwakenHelper.isOnWax(target)) return;
		// Burning tests only the block at the target's own position. Soft wax merely underfoot
		// still petrifies but does not burn.
		if (target.m_9236_().m_8055_(target.m_20183_()).m_60734_() instanceof SoftWaxBlock) {
			this.dealDamageComponent.hurtTarget(user, target, AwakenAbilityHelper.scaledDamage(BURN_DAMAGE));
		}

		// The duration is recomputed on every effects tick and the effect reapplied. The 40-tick
		// minimum is longer than the 20-tick interval, so even the shortest petrify lasts until
		// the next refresh while the target stays on wax.
		int duration = InoHelper.calculateEffectDuration(user, target,
				MIN_PETRIFY_DURATION, MAX_PETRIFY_DURATION, DORIKI_THRESHOLD);
		applyOrRefresh(target, AwakenEffects.WAX_PETRIFY.get(), duration, 0, false, false);
		applyOrRefresh(target, ModEffects.MOVEMENT_BLOCKED.get(), duration, 0, false, false);
	}

	@Override
	protected void onEntityLeavesZone(LivingEntity user, LivingEntity target) {
		// Leaving the zone clears both effects at once, so a duration of up to 300 ticks does not
		// keep a target rooted outside the wax.
		target.m_21195_(AwakenEffects.WAX_PETRIFY.get());
		target.m_21195_(ModEffects.MOVEMENT_BLOCKED.get());
	}

	@Override
	protected List<MobEffect> getEffectsToClearOnEnd() {
		// A new list on each call, holding the same two effects the zone applies.
		List<MobEffect> effects = new ArrayList<>();
		effects.add(AwakenEffects.WAX_PETRIFY.get());
		effects.add(ModEffects.MOVEMENT_BLOCKED.get());
		return effects;
	}

	private void spawnHardeningParticles(LivingEntity entity) {
		// Particles are sent from the server level only; on the client this returns without
		// effect.
		if (!(entity.m_9236_() instanceof ServerLevel serverWorld)) return;
		float radius = this.getCurrentRadius();
		for (int i = 0; i < 40; i++) {
			// x and z fall uniformly within plus or minus the current radius of the user, for
			// example -50 to +50 blocks at the full radius of 50. y lies 0 to 1.5 blocks above the
			// user.
			double x = entity.m_20185_() + (serverWorld.f_46441_.m_188500_() - 0.5D) * radius * 2.0D;
			double z = entity.m_20189_() + (serverWorld.f_46441_.m_188500_() - 0.5D) * radius * 2.0D;
			double y = entity.m_20186_() + serverWorld.f_46441_.m_188500_() * 1.5D;
			serverWorld.m_8767_(ParticleTypes.f_123796_, x, y, z, 1, 0, 0.05D, 0, 0.02D);
		}
	}

	@Override
	protected void playSoundAtInterval(LivingEntity entity) {
		// Plays on about 75% of calls, at a pitch between 0.9 and 1.1.
		if (entity.m_9236_().f_46441_.m_188501_() < 0.75f) {
			// Hot, viscous wax bubbling.
			entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.VISCOUS_LIQUID.get(), SoundSource.PLAYERS, 3.0F, 0.9F + entity.m_9236_().f_46441_.m_188501_() * 0.2F);
		}
	}
}
