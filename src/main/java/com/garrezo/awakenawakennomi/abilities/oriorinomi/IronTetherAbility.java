package com.garrezo.awakenawakennomi.abilities.oriorinomi;

import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.awakenawakennomi.util.EffectsHelper;
import com.garrezo.akumalib.util.PullProfile;
import com.garrezo.awakenawakennomi.entities.projectiles.ori.IronTetherProjectile;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;
import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;

/**
 * Ironband to tether enemies
 */
public class IronTetherAbility extends Ability {

	/**
	 * Goes through AwakenAbilityHelper.scaledDamage both in the tooltip and in slam, so the shown
	 * and dealt amounts stay in step.
	 */
	public static final float SNAP_DAMAGE = 60.0f;
	/** Part of the damage one chained enemy takes that is also dealt to the other */
	public static final float SHARE = 0.5f;
	/** the chain goes taut beyond this many blocks */
	public static final double CHAIN_LENGTH = 4.0;

	/** search radius for the second enemy around the one that was hit */
	private static final double PARTNER_RADIUS = 16.0;
	/** the chain breaks when its two ends are farther apart than this */
	private static final double BREAK_LENGTH = 32.0;
	/** chained enemies farther than this from the caster are let go */
	private static final double MAX_OWNER_DISTANCE = 64.0;

	/** extra speed per block the chain is stretched past CHAIN_LENGTH */
	private static final double PULL_PER_BLOCK = 0.2;
	/**
	 * Caps the pull added each tick: a chain stretched to 8 blocks adds (8 - 4) * 0.2 = 0.8, and
	 * from 9 blocks on the 1.0 cap applies.
	 */
	private static final double MAX_PULL = 1.0;

	/**
	 * 30 * 60 = 1800, passed to both the continuity and its tooltip.
	 */
	private static final int TETHER_TICKS = 30 * 60;
	/**
	 * Same count as the tether, started again on every tether end.
	 */
	private static final float COOLDOWN = TETHER_TICKS;
	/**
	 * 15 * 20 = 300; used only when the band is removed with nothing chained.
	 */
	private static final float MISS_COOLDOWN = 15f * 20f;

	private static final float PROJECTILE_SPEED = 2.5f;
	private static final int POSE_TICKS = 10;
	private static final PullProfile SNAP_PULL = PullProfile.builder().perBlock(0.5).max(2.0).lift(0.2).minDistance(0.1).build();
	/**
	 * The chain is drawn only when the caster's tick count is a multiple of this.
	 */
	private static final int CHAIN_PARTICLE_INTERVAL = 5;
	private static final DustParticleOptions CHAIN_DUST = new DustParticleOptions(new Vector3f(0.06666667f, 0.1882353f, 0.5529412f), 1.4f);

	public static final RegistryObject<AbilityCore<IronTetherAbility>> INSTANCE = AwakenRegistry
			.registerAbility("iron_tether", "Iron Tether", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, IronTetherAbility::new)
					.setUnlockCheck(OriHelper::canUnlock)
					.addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
							Pair.of("Fires an iron band that chains the enemy it hits to the closest enemy nearby, or to the ground if there is none.", null),
							Pair.of("Chained enemies can't get far from each other and share the damage they take.", null),
							Pair.of("Using it again pulls the chain tight, slamming them together.", null)))
					.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
							CooldownComponent.getTooltip(COOLDOWN),
							ContinuousComponent.getTooltip((float) TETHER_TICKS),
							DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(SNAP_DAMAGE)),
							(entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_DAMAGE_SHARED,
									SHARE * 100, SHARE * 100).build().getStatDescription(),
							(entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_CHAIN_LENGTH,
									(float) CHAIN_LENGTH, (float) CHAIN_LENGTH).build().getStatDescription())
					.setSourceHakiNature(SourceHakiNature.SPECIAL).setSourceType(SourceType.PHYSICAL)
					.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ori/iron_tether.png"))
					.build("awakenawakennomi"));

	/**
	 * The tick event keeps the chain, and the end event resolves the snap and starts the full
	 * cooldown.
	 */
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
			.addTickEvent(this::onTetherTick).addEndEvent(this::onTetherEnd);
	private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
	private final AnimationComponent animationComponent = new AnimationComponent(this);

	/** Active projectile during flight */
	private IronTetherProjectile band = null;
	/** first chained enemy, the one the band hit */
	private LivingEntity first = null;
	/** second chained enemy, null if the first one is chained to the ground */
	@Nullable
	private LivingEntity second = null;
	/** ground point the first enemy is chained to (only if there is no second enemy) */
	@Nullable
	private Vec3 anchor = null;

	/** last known health of each target */
	private float lastFirstHealth = 0;
	/**
	 * Stays 0 while the first enemy is chained to the ground.
	 */
	private float lastSecondHealth = 0;

	/** set when the ability is used again to pull the chain tight */
	private boolean snap = false;
	/** set when the chain broke on its own */
	private boolean broken = false;

	public IronTetherAbility(AbilityCore<IronTetherAbility> core) {
		super(core);

		this.addComponents(
				this.continuousComponent,
				this.projectileComponent,
				this.dealDamageComponent,
				this.animationComponent);

		addUseEvent(this::onUse);
	}

	/**
	 * Fires the band, or pulls the chain tight if a tether is active
	 */
	private void onUse(LivingEntity entity, IAbility ability) {
		// snap is set before stopping, so the end event sees a pulled chain; onTetherEnd clears it
		// again.
		if (continuousComponent.isContinuous()) {
			snap = true;
			continuousComponent.stopContinuity(entity);
			return;
		}

		// A band still in flight blocks a second shot; band is cleared only in onBandGone.
		if (band != null)
			return;

		projectileComponent.shoot(entity, PROJECTILE_SPEED, 0);
		animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, POSE_TICKS);
	}

	private IronTetherProjectile createProjectile(LivingEntity entity) {
		// Kept so onBandGone can match this exact projectile and ignore any other.
		band = new IronTetherProjectile(entity.m_9236_(), entity, this);
		return band;
	}

	/**
	 * Band clamped to the enemy it hit, find the closest enemy and start the tether
	 *
	 * @param owner  who started the ability
	 * @param target who it hit
	 */
	public void startTether(LivingEntity owner, LivingEntity target) {
		// A hit while an enemy is already chained is ignored, so the pair can't be swapped
		// mid-tether.
		if (owner.m_9236_().m_5776_() || this.first != null)
			return;

		this.first = target;
		this.second = findPartner(owner, target);
		// From here until the end, exactly one of second and anchor is set while first is set.
		this.anchor = (this.second == null) ? target.m_20182_() : null;
		// Baselines are taken at link time, so damage taken before the link is never shared.
		this.lastFirstHealth = health(first);
		this.lastSecondHealth = (second == null) ? 0 : health(second);
		this.snap = false;
		this.broken = false;

		// Continuity starts only on a hit, so while the band flies a reuse fires nothing and snaps
		// nothing.
		continuousComponent.triggerContinuity(owner, (float) TETHER_TICKS);

		// sound to mark the link
		owner.m_9236_().m_5594_(null, target.m_20183_(), AwakenSounds.IRON_TETHER_LINK.get(), SoundSource.PLAYERS, 2f, 1f);
	}

	/**
	 * Called by the band when it gets removed in any way, for the miss cooldown
	 */
	public void onBandGone(IronTetherProjectile gone, LivingEntity owner) {
		// Removal of any band other than the current one is ignored.
		if (band != gone)
			return;
		band = null;

		// missed with nothing chained, short cooldown
		if (first == null && owner != null)
			cooldownComponent.startCooldown(owner, MISS_COOLDOWN);
	}

	/**
	 * Closest living enemy of the owner near the target
	 */
	@Nullable
	private static LivingEntity findPartner(LivingEntity owner, LivingEntity target) {
		Predicate<Entity> enemies = ModEntityPredicates.getEnemyFactions(owner);
		LivingEntity best = null;
		// Starting at the squared radius keeps only candidates within 16 blocks, since the box
		// search also reaches its corners.
		double bestSq = PARTNER_RADIUS * PARTNER_RADIUS;

		for (LivingEntity candidate : target.m_9236_().m_45976_(LivingEntity.class, target.m_20191_().m_82400_(PARTNER_RADIUS))) {
			if (candidate == target || candidate == owner || !candidate.m_6084_() || candidate instanceof ArmorStand || !enemies.test(candidate))
				continue;
			double sq = candidate.m_20280_(target);
			// With <=, a tie goes to the later candidate in list order.
			if (sq <= bestSq) {
				best = candidate;
				bestSq = sq;
			}
		}
		return best;
	}

	private void onTetherTick(LivingEntity entity, IAbility ability) {
		if (entity.m_9236_().m_5776_())
			return;

		// No longer hold first enemy, break the chain
		if (!isFirstHeld(entity)) {
			// Marks the end as a break, so onTetherEnd won't slam even if snap is set.
			broken = true;
			continuousComponent.stopContinuity(entity);
			return;
		}

		// Second enemy gone (dead or far away) : Revert to pull to ground
		if (second != null && !isHeld(entity, second)) {
			// The second enemy's last position becomes the anchor, so the first stays held instead
			// of being freed.
			anchor = second.m_20182_();
			second = null;
		}

		Vec3 to;
		if (second != null) {
			// Runs before the pull, using the health change since the previous tick.
			shareDamage();
			Vec3 firstPos = first.m_20182_();
			Vec3 secondPos = second.m_20182_();
			constrain(first, secondPos);
			constrain(second, firstPos);
			to = chainPoint(second);
		} else {
			// no damage sharing while chained to the ground, only keep the health up to date
			lastFirstHealth = health(first);

			constrain(first, anchor);
			to = anchor;
		}

		// draw the chain
		if (entity.f_19797_ % CHAIN_PARTICLE_INTERVAL == 0 && entity.m_9236_() instanceof ServerLevel level)
			drawChain(level, chainPoint(first), to);
	}

	/**
	 * First enemy still held by the caster and the chain not stretched too far
	 */
	private boolean isFirstHeld(LivingEntity owner) {
		// Fails when first is gone, not held, or more than 32 blocks from the other end (compared
		// squared, 1024).
		if (first == null || !isHeld(owner, first))
			return false;
		Vec3 other = (second != null) ? second.m_20182_() : anchor;
		return other != null && first.m_20182_().m_82557_(other) <= BREAK_LENGTH * BREAK_LENGTH;
	}

	/**
	 * Target still alive, in the caster's level and within range of the caster
	 */
	private static boolean isHeld(LivingEntity owner, LivingEntity target) {
		// Squared distance, so the limit is 64 * 64 = 4096.
		return target.m_6084_() && !target.m_213877_() && target.m_9236_() == owner.m_9236_()
				&& target.m_20280_(owner) <= MAX_OWNER_DISTANCE * MAX_OWNER_DISTANCE;
	}


	/**
	 * Each connected target take half the damage the other takes
	 */
	private void shareDamage() {
		// Losses since last tick; a heal gives a negative loss and is not shared.
		float firstLoss = lastFirstHealth - health(first);
		float secondLoss = lastSecondHealth - health(second);

		// A hit on a target that EffectsHelper reports as invulnerable is skipped, and that share
		// is lost.
		if (firstLoss > 0 && !EffectsHelper.isInvulnerable(second))
			second.m_6469_(second.m_269291_().m_269425_(), firstLoss * SHARE);
		if (secondLoss > 0 && !EffectsHelper.isInvulnerable(first))
			first.m_6469_(first.m_269291_().m_269425_(), secondLoss * SHARE);

		// Baselines reset after both hits, so shared damage is not shared back: first loses 10,
		// second takes 5, and that 5 never returns as 2.5.
		lastFirstHealth = health(first);
		lastSecondHealth = health(second);
	}

	private static float health(LivingEntity entity) {
		// Sum of both values, so a loss from either one counts as damage to share.
		return entity.m_21223_() + entity.m_6103_();
	}

	/**
	 * When the chain is stretched past CHAIN_LENGTH, cancels the target's speed away from <code>to</code>
	 * and pulls it back. Only adds speed
	 */
	private static void constrain(LivingEntity target, Vec3 to) {
		// Example: 6 blocks from the end, stretch 2, so after cancelling any motion away it adds 2
		// * 0.2 = 0.4 toward the end.
		Vec3 delta = to.m_82546_(target.m_20182_());
		double len = delta.m_82553_();
		if (len <= CHAIN_LENGTH)
			return;

		// len is above CHAIN_LENGTH here, so it is never zero.
		Vec3 dir = delta.m_82490_(1 / len);
		Vec3 velocity = target.m_20184_();
		// Only motion away from the end is removed; motion toward it is kept.
		double away = -velocity.m_82526_(dir);
		if (away > 0)
			velocity = velocity.m_82549_(dir.m_82490_(away));
		velocity = velocity.m_82549_(dir.m_82490_(Math.min((len - CHAIN_LENGTH) * PULL_PER_BLOCK, MAX_PULL)));
		AbilityHelper.setDeltaMovement(target, velocity.f_82479_, velocity.f_82480_, velocity.f_82481_);
	}

	private static Vec3 chainPoint(LivingEntity entity) {
		// Aims at mid height, so the chain is drawn from the body centre.
		return entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0);
	}

	/**
	 * Draws the chain as dust particles between two points
	 */
	private static void drawChain(ServerLevel level, Vec3 from, Vec3 to) {
		Vec3 delta = to.m_82546_(from);
		// Two segments per block, clamped to 4..16: a 5-block chain gives 10 segments and 11
		// particles, since the loop includes both ends.
		int points = Mth.m_14045_((int) (delta.m_82553_() * 2), 4, 16);
		for (int i = 0; i <= points; i++) {
			Vec3 point = from.m_82549_(delta.m_82490_((double) i / points));
			level.m_8767_(CHAIN_DUST, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0, 0, 0, 0);
		}
	}

	/**
	 * Chain end, slam the enemies together if the chain was pulled tight and not broken
	 */
	private void onTetherEnd(LivingEntity entity, IAbility ability) {
		if (entity.m_9236_().m_5776_())
			return;

		// Copied before the fields are cleared below, because meet and slam still need them.
		LivingEntity firstEntity = first;
		LivingEntity secondEntity = second;
		Vec3 anchorPos = anchor;

		// A slam needs a reuse, no break, and the first enemy still held at the end.
		boolean pullTight = snap && !broken && (firstEntity != null) && isHeld(entity, firstEntity);

		first = null;
		second = null;
		anchor = null;
		snap = false;
		broken = false;

		if (pullTight) {
			// Midpoint of the two enemies, else the anchor, which is set whenever second is null.
			Vec3 meet = (secondEntity != null)
					? firstEntity.m_20182_().m_82549_(secondEntity.m_20182_()).m_82490_(0.5)
					: anchorPos;
			// slam the first enemy, and the second one if it is still held
			slam(entity, firstEntity, meet);
			// The first enemy was checked in pullTight; the second is checked here on its own.
			if (secondEntity != null && isHeld(entity, secondEntity))
				slam(entity, secondEntity, meet);
			// iron clang where they meet
			entity.m_9236_().m_6263_(null, meet.f_82479_, meet.f_82480_, meet.f_82481_, AwakenSounds.IRON_TETHER_SNAP.get(), SoundSource.PLAYERS, 2.5f, 1f);
		}

		// Full cooldown after every tether end, slammed or not.
		cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	/**
	 * Pull the target toward the meeting point and damage it
	 */
	private void slam(LivingEntity owner, LivingEntity target, Vec3 meet) {
		AkumaMotion.pullToward(target, meet, SNAP_PULL);
		AwakenAbilityHelper.hurtBurst(dealDamageComponent, owner, target, AwakenAbilityHelper.scaledDamage(SNAP_DAMAGE));
	}
}
