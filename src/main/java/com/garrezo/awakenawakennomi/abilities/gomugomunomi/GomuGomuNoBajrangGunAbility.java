package com.garrezo.awakenawakennomi.abilities.gomugomunomi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.entities.projectiles.gomu.BajrangGunProjectile;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

/**
 * Gomu Gomu no Bajrang Gun, usable only in Gear Fifth. The user raises a fist that
 * grows to a huge size while charging; on a full charge it is fired at the point the
 * user looks at. Releasing early fires nothing and only starts a partial cooldown.
 */
public class GomuGomuNoBajrangGunAbility extends Ability
{
	/**
	 * The full cooldown after a shot; an early release starts only part of it.
	 */
	private static final int COOLDOWN = 800;
	private static final int CHARGE_TIME = 60; // How long the fist takes to grow to full size
	private static final int NO_HANDS_TICKS = 20;

	/**
	 * Aim reach of 64 blocks along the look line. AIM_WIDTH both widens the entity search box and
	 * is the margin used to hit entities.
	 */
	private static final double AIM_RANGE = 64;
	private static final float AIM_WIDTH = 1.5F;
	/**
	 * Lightning crackles on charge ticks divisible by 8. Each bolt lives 8 ticks, so one lasts
	 * until the next appears.
	 */
	private static final int LIGHTNING_INTERVAL = 8;

	public static final RegistryObject<AbilityCore<GomuGomuNoBajrangGunAbility>> INSTANCE = AwakenRegistry.registerAbility("gomu_gomu_no_bajrang_gun",
			"Gomu Gomu no Bajrang Gun", (id, name) ->
			{
				Component[] description = AbilityHelper.registerDescriptionText("awakenawakennomi", id, ImmutablePair.of("The user raises a fist that grows huge, then brings it down where they look and blows away everything it hits.", null), ImmutablePair.of("Can only be used in Gear Fifth.", null));
				return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, GomuGomuNoBajrangGunAbility::new)
						.addDescriptionLine(description)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(CHARGE_TIME))
						.addAdvancedDescriptionLine(AwakenAbilityHelper.getProjectileTooltipsScaled())
						.setSourceHakiNature(SourceHakiNature.HARDENING)
						.setSourceType(SourceType.FIST)
						.setSourceElement(SourceElement.RUBBER)
						.setUnlockCheck(GomuAwakenHelper::canUnlock)
						.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/gomu/gomu_gomu_no_bajrang_gun.png"))
						.build("awakenawakennomi");
			});

	/**
	 * Must stay declared before chargeGuard: fields initialise in order, and chargeGuard is built
	 * from this component.
	 */
	private final ChargeComponent chargeComponent = new ChargeComponent(this)
			.addStartEvent(this::onChargeStart)
			.addTickEvent(this::duringCharge)
			.addEndEvent(this::onChargeEnd);
	private final ChargeGuard chargeGuard = new ChargeGuard(this.chargeComponent);
	private final AnimationComponent animationComponent = new AnimationComponent(this);
	private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::tooltipProjectile);
	private final ExplosionComponent explosionComponent = new ExplosionComponent(this);

	private BajrangGunProjectile heldFist;

	public GomuGomuNoBajrangGunAbility(AbilityCore<GomuGomuNoBajrangGunAbility> core)
	{
		super(core);
		// The cooldownComponent used below is not added here; it comes from Ability.
		this.addComponents(this.chargeComponent, this.animationComponent, this.projectileComponent, this.explosionComponent);
		// Both checks must pass: Gear Fifth active and hands free.
		this.addCanUseCheck(GomuAwakenHelper::requiresGearFifth);
		this.addCanUseCheck(AbilityUseConditions::requiresHands);
		this.addUseEvent(this::useEvent);
	}

	private void useEvent(LivingEntity entity, IAbility ability)
	{
		// Using again while charging does nothing, so the charge is not restarted.
		if (this.chargeComponent.isCharging())
			return;
		this.chargeComponent.startCharging(entity, (float)CHARGE_TIME);
	}

	private BajrangGunProjectile tooltipProjectile(LivingEntity entity)
	{
		// Factory given to ProjectileComponent. The projectile starts at the user's position along
		// their look and is not spawned here.
		return new BajrangGunProjectile(entity, entity.m_20182_(), entity.m_20154_(), this);
	}

	private void onChargeStart(LivingEntity entity, IAbility ability)
	{
		// The animation starts on both sides, before the client return below.
		this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, CHARGE_TIME);

		Level world = entity.m_9236_();
		if (world.m_5776_())
			return;

		// Any fist left from an earlier charge is removed first, so at most one held fist exists.
		this.dropHeldFist();
		this.heldFist = BajrangGunProjectile.held(entity, this, CHARGE_TIME);
		world.m_7967_(this.heldFist);
		world.m_5594_(null, entity.m_20183_(), ModSounds.GOMU_SFX.get(), SoundSource.PLAYERS, 3F, 0.4F);
	}

	/**
	 * Every few ticks of the charge, black lightning crackles off the held fist,
	 * sized to the fist's current size.
	 */
	private void duringCharge(LivingEntity entity, IAbility ability)
	{
		if (entity.m_9236_().m_5776_())
			return;
		// Without a held fist there is nothing for the lightning to come from.
		if (this.heldFist == null)
			return;

		if (this.chargeComponent.getChargeTime() % LIGHTNING_INTERVAL == 0)
		{
			// The lightning radius is the fist's full size plus one: half 3 gives radius 7,
			// centred where the held fist sits.
			float half = this.heldFist.heldHalf(0F);
			GomuAwakenHelper.blackLightning(entity, BajrangGunProjectile.heldCentre(entity, entity.m_20182_(), half), half * 2F + 1F, 8);
		}
	}

	private void onChargeEnd(LivingEntity entity, IAbility ability)
	{
		// Stopped on both sides, before the client return.
		this.animationComponent.stop(entity);

		Level world = entity.m_9236_();
		if (world.m_5776_())
			return;

		// Remove the held fist; on a full charge the real one is spawned below.
		this.dropHeldFist();

		// Released before the charge was complete: no fist, only a partial cooldown
		if (!this.chargeGuard.completed())
		{
			// Scaled down from COOLDOWN by chargeGuard. No projectile, sound or no-hands effect
			// follows.
			this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(COOLDOWN));
			return;
		}

		// Fired where the player is looking: aim at whatever the look-line hits
		// (a block or a mob), falling back to the look direction when that point is too close.
		Vec3 heldAt = BajrangGunProjectile.heldCentre(entity, entity.m_20182_(), 6F);
		// The held fist is gone by now, so the shot starts from the held centre for a fixed half
		// size of 6 and aims from there, not from the eye.
		Vec3 aim = this.aimPoint(entity).m_82546_(heldAt);
		// Under 1 squared means the target is within one block, and normalising so short a vector
		// would give an unreliable direction.
		if (aim.m_82556_() < 1.0D)
			aim = entity.m_20154_();
		// Normalised so only the direction reaches the fist; the speed comes from shoot.
		aim = aim.m_82541_();

		BajrangGunProjectile fist = new BajrangGunProjectile(entity, heldAt, aim, this);

		// Turn the aim direction into yaw and pitch for the shot.
		float yaw = (float)(Mth.m_14136_(-aim.f_82479_, aim.f_82481_) * 57.2957763671875D);
		// 57.2957763671875 is degrees per radian (180/π). Pitch is negated because Minecraft pitch
		// is negative when looking up.
		float pitch = (float)(-Mth.m_14136_(aim.f_82480_, aim.m_165924_()) * 57.2957763671875D);
		// shoot takes pitch before yaw.
		this.projectileComponent.shoot(fist, entity, pitch, yaw, 1F, 0F);

		world.m_5594_(null, entity.m_20183_(), ModSounds.GOMU_SFX.get(), SoundSource.PLAYERS, 3F, 0.5F);

		// Full charge only: swing the main hand, block the hands for 20 ticks and start the whole
		// COOLDOWN.
		entity.m_21011_(InteractionHand.MAIN_HAND, true);
		entity.m_7292_(new MobEffectInstance(ModEffects.NO_HANDS.get(), NO_HANDS_TICKS, 0));
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	/** Removes the held fist, if one is out. */
	private void dropHeldFist()
	{
		if (this.heldFist != null)
		{
			// The field is cleared after removal so a later start or end does not remove it twice.
			this.heldFist.m_146870_();
			this.heldFist = null;
		}
	}

	/**
	 * Where the fist gets driven: the centre of the first living enemy along the
	 * player's line of sight, else the first block hit, else the end of the sight range.
	 */
	private Vec3 aimPoint(LivingEntity entity)
	{
		Vec3 eye = entity.m_146892_();
		Vec3 end = eye.m_82549_(entity.m_20154_().m_82490_(AIM_RANGE));

		// Fluids are ignored, so the sight line runs through water and lava; only colliding blocks
		// stop it.
		BlockHitResult blockHit = entity.m_9236_().m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
		Vec3 stop = blockHit.m_6662_() == HitResult.Type.MISS ? end : blockHit.m_82450_();

		// The entity search runs only up to stop, so enemies behind the hit block are not chosen.
		// Only LivingEntity targets that AkumaTargeting treats as enemies count.
		EntityHitResult entityHit = ProjectileUtil.m_150175_(entity.m_9236_(), entity, eye, stop, new AABB(eye, stop).m_82400_(AIM_WIDTH),
				target -> target instanceof LivingEntity living && living.m_6084_() && AkumaTargeting.isEnemy(entity, living), AIM_WIDTH);
		// An enemy is aimed at by the centre of its bounding box, so the fist heads for its middle
		// rather than its feet.
		return entityHit != null ? entityHit.m_82443_().m_20191_().m_82399_() : stop;
	}
}
