/*
 * Charges for CHARGE_TIME ticks, then on a completed charge fixes a flat heading and a start point
 * and runs a wave that moves forward each server tick. Each tick strikes only the slice between
 * the last front and the new one. The fields origin, forward, side, reached and hit carry the wave
 * from onChargeEnd through onWaveTick to onWaveEnd. A target is damaged and shoved at most once
 * per wave, and only if it is an enemy, inside the wall's width and able to hear. An interrupted
 * charge gets a short cooldown; the full one starts when the wave ends.
 */
package com.garrezo.awakenawakennomi.abilities.otootonomi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;

/**
 * Grand Finale: after a charge, sends a wall of sound forward along the ground that hits every
 * enemy in its path that can hear it, once each, and pushes them along. Released on the beat it
 * deals more damage.
 */
public class GrandFinaleAbility extends Ability {

	/**
	 * Base damage, scaled at the use site through {@link AwakenAbilityHelper#scaledDamage}.
	 */
	public static final float DAMAGE = 80.0F;

	/**
	 * Damage multiplier when the wave is released on the beat.
	 */
	public static final float ON_BEAT_MULTIPLIER = 1.5F;

	/**
	 * The reach of the hit wall, in blocks.
	 */
	public static final double LENGTH = 48.0D;

	/**
	 * Half the wall's sideways reach and its height, in blocks; strike skips targets more than
	 * HALF_WIDTH off the centre line, so the wall is 16 blocks wide.
	 */
	private static final double HALF_WIDTH = 8.0D;
	private static final double HEIGHT = 8.0D;

	/**
	 * How long the sound spends travelling out, in ticks.
	 */
	private static final int WAVE_TICKS = 32;

	private static final int CHARGE_TIME = 20;

	/**
	 * Horizontal knockback speed given to each target hit.
	 */
	private static final double SHOVE = 2.0D;

	private static final float COOLDOWN = 800.0F;

	private static final float ABORT_COOLDOWN = 40.0F;

	public static final RegistryObject<AbilityCore<GrandFinaleAbility>> INSTANCE = AwakenRegistry.registerAbility("grand_finale",
		"Grand Finale", (id, name) -> {
			Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
				ImmutablePair.of("Sends a big wall of sound forward that goes through everything and hits every enemy that hears it.", null),
				ImmutablePair.of("Used on the beat it deals 50% more damage.", null));

			return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, GrandFinaleAbility::new)
				.setUnlockCheck(OtoHelper::canUnlock)
				.addDescriptionLine(desc)
				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
					CooldownComponent.getTooltip(COOLDOWN),
					ChargeComponent.getTooltip(CHARGE_TIME),
					RangeComponent.getTooltip((float) LENGTH, RangeComponent.RangeType.LINE),
					DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)))
				.setSourceHakiNature(SourceHakiNature.SPECIAL)
				.setSourceElement(SourceElement.SHOCKWAVE)
				.setSourceType(SourceType.INTERNAL, SourceType.INDIRECT)
				.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/oto/grand_finale.png"))
				.build("awakenawakennomi");
		});

	/**
	 * The charge events run the release; the wave's tick event advances the front, and its end
	 * event starts the cooldown.
	 */
	private final ChargeComponent chargeComponent = new ChargeComponent(this)
		.addStartEvent(this::onChargeStart).addTickEvent(this::onChargeTick).addEndEvent(this::onChargeEnd);
	private final ContinuousComponent waveComponent = new ContinuousComponent(this)
		.addTickEvent(this::onWaveTick).addEndEvent(this::onWaveEnd);
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
	private final AnimationComponent animationComponent = new AnimationComponent(this);

	private int chargeTicks = 0;
	/**
	 * Read in onChargeEnd to tell a completed charge from an interrupted one.
	 */
	private final ChargeGuard chargeGuard = new ChargeGuard(chargeComponent);

	/**
	 * Wave state, set once per release in onChargeEnd: start point, unit horizontal heading, its
	 * perpendicular, distance covered, ticks elapsed, damage multiplier and the UUIDs already hit.
	 */
	private Vec3 origin = Vec3.f_82478_;
	private Vec3 forward = new Vec3(0.0D, 0.0D, 1.0D);
	private Vec3 side = new Vec3(1.0D, 0.0D, 0.0D);
	private double reached = 0.0D;
	private int waveTicks = 0;
	private float multiplier = 1.0F;
	private final Set<UUID> hit = new HashSet<>();

	public GrandFinaleAbility(AbilityCore<GrandFinaleAbility> core) {
		super(core);

		this.addCanUseCheck(AkumaStates::canBeHeard);
		this.addComponents(this.chargeComponent, this.waveComponent, this.dealDamageComponent, this.animationComponent);

		this.addUseEvent(this::onUse);
	}

	private void onUse(LivingEntity entity, IAbility ability) {
		// A press while charging or while the wave runs is ignored, so neither phase can be
		// restarted midway.
		if (this.chargeComponent.isCharging() || this.waveComponent.isContinuous())
			return;

		this.chargeComponent.startCharging(entity, CHARGE_TIME);
	}

	private void onChargeStart(LivingEntity entity, IAbility ability) {
		this.chargeTicks = 0;
		this.animationComponent.start(entity, ModAnimations.SHAN, CHARGE_TIME);
	}

	private void onChargeTick(LivingEntity entity, IAbility ability) {
		this.chargeTicks++;
	}

	private void onChargeEnd(LivingEntity entity, IAbility ability) {
		boolean completed = this.chargeGuard.completed();
		this.chargeTicks = 0;
		// The client stops here, so the wave, sound and cooldowns come only from the server.
		if (entity.m_9236_().m_5776_())
			return;

		// An interrupted charge gets ABORT_COOLDOWN and no wave.
		if (!completed) {
			this.cooldownComponent.startCooldown(entity, ABORT_COOLDOWN);
			return;
		}

		// The vertical part is dropped; looking nearly straight up or down leaves a near-zero
		// vector (squared length under 0.0001), so the yaw alone gives the heading. side is
		// forward turned a quarter turn, e.g. forward (0,0,1) gives side (-1,0,0).
		Vec3 look = entity.m_20154_();
		Vec3 flat = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
		this.forward = flat.m_82556_() < 0.0001D ? Vec3.m_82498_(0.0F, entity.m_146908_()) : flat.m_82541_();
		this.side = new Vec3(-this.forward.f_82481_, 0.0D, this.forward.f_82479_);
		this.origin = entity.m_20182_();
		this.reached = 0.0D;
		this.waveTicks = 0;
		// Clearing lets a target hit by the previous wave be hit by this one.
		this.hit.clear();

		// The beat is judged once, at release, and the multiplier holds for the whole wave.
		this.multiplier = OtoHelper.isOnBeat(entity.m_9236_()) ? ON_BEAT_MULTIPLIER : 1.0F;

		entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.GRAND_FINALE.get(),
			SoundSource.PLAYERS, 4.0F, this.multiplier > 1.0F ? 1.1F : 1.0F);

		this.waveComponent.startContinuity(entity, WAVE_TICKS);
	}

	private void onWaveTick(LivingEntity entity, IAbility ability) {
		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;

		this.waveTicks++;
		// The front moves LENGTH / WAVE_TICKS = 1.5 blocks per tick: tick 1 gives 1.5, tick 32
		// gives 48, and later ticks stay at 48 and return early.
		double front = Math.min(LENGTH, LENGTH * this.waveTicks / (double) WAVE_TICKS);
		if (front <= this.reached)
			return;

		// Striking only reached to front, then advancing reached, checks each stretch of the path
		// once.
		this.strike(entity, this.reached, front);
		this.spawnFront(level, front);
		this.reached = front;
	}

	private void onWaveEnd(LivingEntity entity, IAbility ability) {
		if (entity.m_9236_().m_5776_())
			return;

		this.hit.clear();
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	private void strike(LivingEntity user, double from, double to) {
		Vec3 start = this.origin.m_82549_(this.forward.m_82490_(from));
		Vec3 end = this.origin.m_82549_(this.forward.m_82490_(to));

		// A coarse box around the slice, widened sideways and stretched HEIGHT up and 2 blocks
		// down; the projections below trim it to the wall's shape.
		AABB box = new AABB(start, end).m_82377_(9.0D, 0.0D, 9.0D).m_82363_(0.0D, HEIGHT, 0.0D)
			.m_82363_(0.0D, -2.0D, 0.0D);

		Predicate<Entity> enemies = ModEntityPredicates.getEnemyFactions(user);
		// Per-hit damage before scaling: 80 off the beat, 80 × 1.5 = 120 on it.
		float damage = DAMAGE * this.multiplier;

		for (LivingEntity target : user.m_9236_().m_45976_(LivingEntity.class, box)) {
			if (target == user || !target.m_6084_() || !enemies.test(target))
				continue;

			Vec3 rel = target.m_20182_().m_82546_(this.origin);
			// along is the distance ahead of the origin on the heading; a one-block slack behind
			// the slice start catches targets at the previous front, and anything past the new
			// front waits for a later tick.
			double along = rel.m_82526_(this.forward);
			if (along < from - 1.0D || along > to)
				continue;

			if (Math.abs(rel.m_82526_(this.side)) > HALF_WIDTH)
				continue;
			// canHear is checked before add, so a target that cannot hear is not recorded and can
			// still be hit later in this wave; add returns false for a UUID already hit.
			if (!OtoHelper.canHear(target) || !this.hit.add(target.m_20148_()))
				continue;

			AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, user, (LivingEntity) target, AwakenAbilityHelper.scaledDamage(damage));
			// Sets the velocity along the heading at SHOVE horizontally with 0.5 upward.
			AbilityHelper.setDeltaMovement(target, this.forward.f_82479_ * SHOVE, 0.5D, this.forward.f_82481_ * SHOVE);
		}
	}

	private void spawnFront(ServerLevel level, double front) {
		// Columns every 4 blocks across the front, at -8, -4, 0, 4 and 8.
		for (int lateral = -(int) HALF_WIDTH; lateral <= HALF_WIDTH; lateral += 4) {
			Vec3 p = this.origin.m_82549_(this.forward.m_82490_(front)).m_82549_(this.side.m_82490_(lateral));
			level.m_8767_(ParticleTypes.f_235902_, p.f_82479_, p.f_82480_ + 1.5D, p.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
			level.m_8767_(ParticleTypes.f_123758_, p.f_82479_, p.f_82480_ + 3.0D, p.f_82481_, 2, 0.5D, 1.5D, 0.5D, 1.0D);
		}
	}
}
