/*
 * Turns a held charge into a delayed area crush whose strength depends on how much iron it
 * gathers. Using the ability starts a charge. When the charge ends on the server, a ray cast picks
 * the aimed point, scrap blocks near it are taken from the active field, and the caster's
 * inventory covers any shortfall below MIN_IRON. The gathered iron sets damage, radius and
 * cooldown. These are stored with the center in the pending fields, and a scrap mass entity is
 * spawned there. The tick event then counts the implosion down and calls detonate, which damages,
 * pulls and may bind living targets in the radius.
 */
package com.garrezo.awakenawakennomi.abilities.jikijikinomi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.PullProfile;
import com.garrezo.awakenawakennomi.entities.abilities.jiki.ScrapMassEntity;
import com.garrezo.awakenawakennomi.init.AwakenEntities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.abilities.jiki.JikiHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.ItemsHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

/**
 * Scrap Tempest — Jiki Awakening.
 *
 * <p>Hold to charge; when it completes, scrap blocks around the aimed point are
 * consumed from the active field and a <strong>scrap mass</strong> is spawned
 * there. After a short implosion it detonates: everything caught in it takes
 * blunt damage (scaling with how much iron fed it), is dragged toward the core,
 * and metal-wearers are bound briefly.
 *
 * With no field, or too little scrap, the caster's own iron pays for the rest.
 */
public class ScrapTempestAbility extends Ability
{

	/**
	 * Charge length in ticks, used both by onUse and by the tooltip.
	 */
	private static final int CHARGE_TIME = 40;
	private static final float MIN_COOLDOWN = 300.0F;
	private static final float MAX_COOLDOWN = 900.0F;
	/**
	 * Short cooldown applied when the charge completes but not enough iron can be gathered.
	 */
	private static final float FIZZLE_COOLDOWN = 40.0F;

	// Pull used on crushed targets: lifts them and replaces their vertical motion.
	private static final PullProfile CRUSH_PULL = PullProfile.builder().lift(0.35).vertical(PullProfile.Vertical.REPLACE).minDistance(0.01).build();

	/**
	 * Length of the aim ray in blocks; if the ray hits nothing, its endpoint becomes the impact
	 * center.
	 */
	private static final int IMPACT_RANGE = 24;
	/**
	 * Horizontal radius of the search cylinder; HARVEST_HEIGHT is its reach above and below,
	 * giving 13 layers.
	 */
	private static final int HARVEST_RADIUS = 12;
	private static final int HARVEST_HEIGHT = 6;
	/**
	 * Each block is worth 3 iron, so the cap of 80 blocks gives 240, exactly MAX_IRON: a full
	 * field harvest alone reaches the top of the scale.
	 */
	private static final int MAX_BLOCKS = 80;

	/**
	 * Iron between MIN_IRON and MAX_IRON maps linearly onto the damage, radius and cooldown
	 * ranges; iron beyond MAX_IRON adds nothing.
	 */
	private static final float MIN_IRON = 60.0F;
	private static final float MAX_IRON = 240.0F;
	private static final float MIN_DAMAGE = 24.0F;
	private static final float MAX_DAMAGE = 88.0F;
	private static final int MIN_RADIUS = 6;
	private static final int MAX_RADIUS = 14;

	/**
	 * Ticks between queuing the detonation and applying it; the scrap mass entity is given the
	 * same length.
	 */
	private static final int IMPLODE_TICKS = 18;
	private static final int BIND_DURATION = 40;

	/**
	 * Grey dust used by the charge ring, the harvest trails and the detonation spray.
	 */
	private static final DustParticleOptions SCRAP_DUST = new DustParticleOptions(new Vector3f(0.45F, 0.43F, 0.47F), 1.8F);

	/**
	 * The tooltip reads the same constants that drive the effect, so changing a constant also
	 * changes the tooltip.
	 */
	public static final RegistryObject<AbilityCore<ScrapTempestAbility>> INSTANCE = AwakenRegistry.registerAbility("scrap_tempest", "Scrap Tempest", (id, name) ->
	{
		Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id, ImmutablePair.of("Rips the scrap out of the ground and slams it down on the aimed spot, crushing everything nearby.", null),
						ImmutablePair.of("More scrap makes a heavier hit, outside the field it uses the user's own metal instead", null));
		return new AbilityCore.Builder<ScrapTempestAbility>(id, name, AbilityCategory.DEVIL_FRUITS, ScrapTempestAbility::new)
						.setUnlockCheck(JikiAwakenHelper::canUnlock)
						.addDescriptionLine(desc)
						.setSourceHakiNature(SourceHakiNature.SPECIAL)
						.setSourceElement(SourceElement.METAL)
						.setSourceType(SourceType.BLUNT)
						.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/jiki/scrap_tempest.png"))
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
										CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN),
										ChargeComponent.getTooltip(CHARGE_TIME),
										DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(MIN_DAMAGE), AwakenAbilityHelper.scaledDamage(MAX_DAMAGE)),
										RangeComponent.getTooltip(MAX_RADIUS, RangeComponent.RangeType.AOE))
						.build("awakenawakennomi");
	});

	/**
	 * Charge start plays the crossed-arms animation; charge end decides between partial cooldown,
	 * fizzle and detonation.
	 */
	private final ChargeComponent chargeComponent = new ChargeComponent(this)
					.addStartEvent(this::onChargeStart)
					.addEndEvent(this::onChargeEnd);
	/**
	 * Lets onChargeEnd tell a finished charge from an interrupted one and size the partial
	 * cooldown.
	 */
	private final ChargeGuard chargeGuard = new ChargeGuard(this.chargeComponent);
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
	private final AnimationComponent animationComponent = new AnimationComponent(this);

	// Pending detonation state, set when the charge completes.
	private int implodeTicks = -1;
	/**
	 * A null impactCenter together with implodeTicks of -1 means no detonation is pending; the
	 * pending values are only read by spawnImplosion and detonate.
	 */
	private Vec3 impactCenter = null;
	private float pendingDamage = 0.0F;
	private int pendingRadius = 0;

	public ScrapTempestAbility(AbilityCore<ScrapTempestAbility> core)
	{
		super(core);
		// The cooldownComponent used below is not added here, so it comes from the Ability base
		// class.
		this.addComponents(new AbilityComponent[]{this.chargeComponent, this.dealDamageComponent, this.animationComponent});
		this.addCanUseCheck(ScrapTempestAbility::hasMetalAvailable);
		this.addUseEvent(this::onUse);
		this.addTickEvent(this::onTick);
	}

	// Open as long as there's metal to draw on: the active field or the caster's own iron.
	private static Result hasMetalAvailable(LivingEntity entity, IAbility ability)
	{
		// An active field alone passes this check, even if no scrap lies near the aimed point; the
		// real iron check happens when the charge ends.
		if (JikiAwakenHelper.getActiveField(entity) != null)
			return Result.success();
		if (JikiHelper.hasEnoughIron(ItemsHelper.getAllInventoryItems(entity), MIN_IRON))
			return Result.success();
		return Result.fail(ModI18nAbilities.MESSAGE_NOT_ENOUGH_MATERIALS);
	}

	private void onUse(LivingEntity entity, IAbility ability)
	{
		// Pressing again while charging does nothing, so the charge cannot be restarted or reset
		// mid-way.
		if (this.chargeComponent.isCharging())
			return;
	
		entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.SCRAP_TEMPEST_CHARGE.get(), SoundSource.PLAYERS, 2.0F, 0.9F);
		this.chargeComponent.startCharging(entity, CHARGE_TIME);
	}

	private void onChargeStart(LivingEntity entity, IAbility ability)
	{
		this.animationComponent.start(entity, ModAnimations.CROSSED_ARMS);
	}

	private void onChargeEnd(LivingEntity entity, IAbility ability)
	{
		this.animationComponent.stop(entity);

		// An interrupted charge gets a cooldown derived from MIN_COOLDOWN by the guard and gathers
		// no iron at all.
		if (!this.chargeGuard.completed())
		{
			this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(MIN_COOLDOWN));
			return;
		}

		// Everything below changes the world or inventories, so it runs only on the server.
		if (entity.m_9236_().f_46443_)
			return;

		// Resolve the aimed point.
		Vec3 center = this.resolveImpactCenter(entity);

		// Scrap blocks around the aimed point only count while a field is active.
		AssignWorldAbility field = JikiAwakenHelper.getActiveField(entity);
		// Without a field the scrap list is empty, so harvestField returns 0 and all iron must
		// come from the inventory.
		List<BlockPos> scrap = field == null ? List.of() : findScrapAround(entity.m_9236_(), BlockPos.m_274446_(center));
		// Estimated supply at 3 iron per block; for example, 12 blocks give 36, so the inventory
		// must cover 24 more.
		float fieldPotential = scrap.size() * 3.0F;

		// Check before consuming anything that the field and inventory together can back the hit.
		if (fieldPotential < MIN_IRON && !JikiHelper.hasEnoughIron(ItemsHelper.getAllInventoryItems(entity), MIN_IRON - fieldPotential))
		{
			entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 1.0F, 0.6F);
			this.cooldownComponent.startCooldown(entity, FIZZLE_COOLDOWN);
			return;
		}

		// Consume the nearby field scrap first.
		float ironAmount = this.harvestField(entity, field, scrap, center);

		// Top up whatever is missing from the caster's own iron.
		if (ironAmount < MIN_IRON)
			ironAmount += this.payFromInventory(entity, MIN_IRON - ironAmount);

		// Catches the case where the harvest and the inventory payment together still fall short,
		// for example when payFromInventory returns 0.
		if (ironAmount < MIN_IRON)
		{
			entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 1.0F, 0.6F);
			this.cooldownComponent.startCooldown(entity, FIZZLE_COOLDOWN);
			return;
		}

		// ---- Detonate: scale by Iron, then queue the implosion. ----
		float ratio = Mth.m_14036_((ironAmount - MIN_IRON) / (MAX_IRON - MIN_IRON), 0.0F, 1.0F);
		// Example: 150 iron gives ratio (150 - 60) / 180 = 0.5, so damage is 24 + 0.5 × 64 = 56
		// before scaledDamage is applied in detonate.
		this.pendingDamage = MIN_DAMAGE + ratio * (MAX_DAMAGE - MIN_DAMAGE);
		// The cast truncates toward zero: ratio 0.5 gives 6 + 4 = 10, and ratio 0.99 gives 6 + 7 =
		// 13, so 14 is reached only at ratio 1.
		this.pendingRadius = MIN_RADIUS + (int) (ratio * (MAX_RADIUS - MIN_RADIUS));
		this.impactCenter = center;
		// Starting at 0 rather than -1 arms onTick, which counts up to IMPLODE_TICKS and then
		// detonates.
		this.implodeTicks = 0;
	
		this.spawnScrapMass(entity, center);

		entity.m_9236_().m_5594_(null, BlockPos.m_274446_(center), AwakenSounds.SCRAP_TEMPEST_IMPLODE.get(), SoundSource.PLAYERS, 3.0F, 1.0F);

		float cooldown = MIN_COOLDOWN + ratio * (MAX_COOLDOWN - MIN_COOLDOWN);
		// Example: ratio 0.5 gives 300 + 0.5 × 600 = 600 ticks; a stronger hit means a longer
		// wait.
		this.cooldownComponent.startCooldown(entity, cooldown);
	}

	// Spawns the scrap mass at the impact point for the length of the implosion.
	private void spawnScrapMass(LivingEntity entity, Vec3 center)
	{
		if (!(entity.m_9236_() instanceof ServerLevel serverLevel))
			return;
	
		ScrapMassEntity massEntity = new ScrapMassEntity(AwakenEntities.SCRAP_MASS.get(), serverLevel);
		// The mass appears one block above the hit point.
		massEntity.m_6034_(center.f_82479_, center.f_82480_ + 1.0D, center.f_82481_);
		// pendingRadius must already be set, which is why this call comes after the scaling steps
		// in onChargeEnd.
		massEntity.init(this.pendingRadius, IMPLODE_TICKS);
		serverLevel.m_7967_(massEntity);
	}

	private Vec3 resolveImpactCenter(LivingEntity entity)
	{
		Vec3 eye = entity.m_146892_();
		// Eye position plus the view direction times 24 gives the farthest point the ray can
		// reach.
		Vec3 end = eye.m_82549_(entity.m_20252_(1.0F).m_82490_(IMPACT_RANGE));
		// Only block collision shapes stop the ray; fluids are passed through.
		BlockHitResult hit = entity.m_9236_().m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
		return hit.m_6662_() == HitResult.Type.MISS ? end : hit.m_82450_();
	}

	// Consumes the given field blocks and returns the iron they supply.
	private float harvestField(LivingEntity entity, AssignWorldAbility field, List<BlockPos> scrap, Vec3 center)
	{
		if (field == null || scrap.isEmpty())
			return 0.0F;
		
		// The field reports how many blocks it actually consumed, and only that count is paid out,
		// which may be fewer than the list holds.
		int consumed = field.consumePlacedBlocks(entity, scrap);
		
		// Trails are drawn only if something was consumed.
		if (consumed > 0 && entity.m_9236_() instanceof ServerLevel serverLevel)
			this.spawnHarvestTrails(serverLevel, scrap, center);
	
		return consumed * 3.0F;
	}

	// Scrap blocks within the harvest cylinder around the center, nearest first,
	// capped at MAX_BLOCKS.
	private List<BlockPos> findScrapAround(Level level, BlockPos center)
	{
		List<BlockPos> found = new ArrayList<>();
		// Scans a square and keeps only columns inside the circle; for example, dx = 9 and dz = 9
		// gives 162 > 144 and is skipped.
		for (int dx = -HARVEST_RADIUS; dx <= HARVEST_RADIUS; dx++)
			for (int dz = -HARVEST_RADIUS; dz <= HARVEST_RADIUS; dz++)
			{
				if (dx * dx + dz * dz > HARVEST_RADIUS * HARVEST_RADIUS)
					continue;
				for (int dy = -HARVEST_HEIGHT; dy <= HARVEST_HEIGHT; dy++)
				{
					BlockPos offsetPos = center.m_7918_(dx, dy, dz);
					if (JikiAwakenHelper.isScrapBlock(level.m_8055_(offsetPos)))
						found.add(offsetPos.m_7949_());
				}
			}
		// Nearest first by squared distance, so the cap drops the farthest blocks.
		found.sort(Comparator.comparingDouble(pos -> pos.m_123331_(center)));
		// The sublist is copied into a new list so the result does not stay tied to the larger
		// list.
		return found.size() > MAX_BLOCKS ? new ArrayList<>(found.subList(0, MAX_BLOCKS)) : found;
	}

	// Returns the iron taken from the inventory, or nothing if the whole amount isn't available.
	private float payFromInventory(LivingEntity entity, float needed)
	{
		List<ItemStack> inventory = ItemsHelper.getAllInventoryItems(entity);
	
		// All or nothing: if the full amount is not available, nothing is taken and 0 is returned.
		if (!JikiHelper.hasEnoughIron(inventory, needed))
			return 0.0F;
	
		List<ItemStack> used = JikiHelper.getMagneticItemsNeeded(inventory, needed);
		float iron = JikiHelper.getIronAmount(used);
		// Each chosen stack is emptied completely, so the returned iron is the value of whole
		// stacks and can be more than needed.
		for (ItemStack stack : used)
			stack.m_41774_(stack.m_41613_());
		return iron;
	}

	private void onTick(LivingEntity entity, IAbility ability)
	{
		// Particles and detonation are server-side only; the client gets no tick work here.
		if (!(entity.m_9236_() instanceof ServerLevel serverLevel))
			return;

		// Ambient charge telegraph.
		if (this.chargeComponent.isCharging())
		{
			// While charging, the charge ring is shown and the pending detonation is not advanced.
			this.spawnChargeParticles(serverLevel, entity);
			return;
		}

		if (this.implodeTicks < 0)
			return;

		// With implodeTicks armed at 0, ticks 1 to 17 draw the implosion and tick 18 detonates.
		this.implodeTicks++;
		if (this.implodeTicks < IMPLODE_TICKS)
		{
			this.spawnImplosion(serverLevel);
			return;
		}

		this.detonate(entity, serverLevel);
	}

	private void detonate(LivingEntity entity, ServerLevel serverLevel)
	{
		Vec3 center = this.impactCenter;
		int radius = this.pendingRadius;
		float damage = this.pendingDamage;
		// State is cleared before anything else, so a missing center or a failing hit cannot fire
		// the detonation twice.
		this.implodeTicks = -1;
		this.impactCenter = null;
		if (center == null)
			return;

		// Targets are gathered in a radius around the center's block position, with the caster
		// passed in as the user.
		List<LivingEntity> targets = TargetHelper.getEntitiesInArea(serverLevel, entity, BlockPos.m_274446_(center), radius, TargetPredicate.DEFAULT_AREA_CHECK, LivingEntity.class);
		for (LivingEntity target : targets)
		{
			// Targets the burst does not hurt are neither pulled nor bound.
			if (!AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AwakenAbilityHelper.scaledDamage(damage)))
				continue;

			// The blow drags them toward the core; metal-wearers are bound.
			int pieces = JikiAwakenHelper.getWornMetalPieces(target);
			// The pull's base strength is 0.8 plus 0.8 times the load for the target's worn metal,
			// so more worn metal gives a stronger drag.
			AkumaMotion.pullToward(target, center, CRUSH_PULL.toBuilder().base(0.8 + JikiAwakenHelper.metalLoad(pieces) * 0.8).build());
			// Bind applies only to targets with at least one worn metal piece, for BIND_DURATION
			// ticks.
			if (pieces > 0)
				target.m_7292_(new MobEffectInstance(ModEffects.BIND.get(), BIND_DURATION, 0, false, false));
		}

		serverLevel.m_5594_(null, BlockPos.m_274446_(center), AwakenSounds.SCRAP_TEMPEST_CRUSH.get(), SoundSource.PLAYERS, 4.0F, 0.9F);
		serverLevel.m_8767_(ParticleTypes.f_123812_, center.f_82479_, center.f_82480_, center.f_82481_, 1, 0, 0, 0, 0);
		// Spray count grows with the radius: radius 10 gives 120 dust particles.
		for (int i = 0; i < radius * 12; i++)
		{
			double angle = serverLevel.f_46441_.m_188500_() * Math.PI * 2.0D;
			// Taking the square root of a uniform random value spreads points evenly over the disc
			// instead of bunching them at the center.
			double dist = Math.sqrt(serverLevel.f_46441_.m_188500_()) * radius;
			serverLevel.m_8767_(SCRAP_DUST, center.f_82479_ + Math.cos(angle) * dist, center.f_82480_ + 0.4D, center.f_82481_ + Math.sin(angle) * dist, 1, 0.1D, 0.5D, 0.1D, 0.06D);
		}
	}

	private void spawnChargeParticles(ServerLevel serverLevel, LivingEntity entity)
	{
		// Ring is drawn every third tick of the entity's age.
		if (entity.f_19797_ % 3 != 0)
			return;
		for (int i = 0; i < 6; i++)
		{
			// Six points spaced 60 degrees apart on a 1.7-block ring, turning 0.35 radians per age
			// tick.
			double angle = 2.0D * Math.PI * i / 6.0D + entity.f_19797_ * 0.35D;
			serverLevel.m_8767_(SCRAP_DUST, entity.m_20185_() + Math.cos(angle) * 1.7D, entity.m_20186_() + 0.2D, entity.m_20189_() + Math.sin(angle) * 1.7D, 1, 0.1D, 0.1D, 0.1D, 0.0D);
		}
	}

	private void spawnImplosion(ServerLevel serverLevel)
	{
		if (this.impactCenter == null)
			return;
		// Particles gather inward over the pre-detonation window.
		double progress = this.implodeTicks / (double) IMPLODE_TICKS;
		// The ring shrinks linearly; for radius 10 at tick 9, progress is 0.5 and the ring is 5
		// blocks wide.
		double currentRadius = this.pendingRadius * (1.0D - progress);
		// Point count follows the current ring radius clamped to 6 to 14, so a ring of 5 still
		// draws 6 points.
		int points = Mth.m_14045_((int) currentRadius, MIN_RADIUS, MAX_RADIUS);
		for (int i = 0; i < points; i++)
		{
			double angle = 2.0D * Math.PI * i / points;
			serverLevel.m_8767_(ParticleTypes.f_175830_, this.impactCenter.f_82479_ + Math.cos(angle) * currentRadius, this.impactCenter.f_82480_ + 0.8D, this.impactCenter.f_82481_ + Math.sin(angle) * currentRadius, 1, 0.05D, 0.3D, 0.05D, 0.02D);
		}
	}

	// Spray of scrap rising off the harvested blocks, plus a burst at the center.
	private void spawnHarvestTrails(ServerLevel serverLevel, List<BlockPos> scrap, Vec3 center)
	{
		// Samples about 24 blocks: 80 blocks give step 3 and 27 sampled positions; fewer than 48
		// give step 1, so every block is sampled.
		int step = Math.max(1, scrap.size() / 24);
		for (int i = 0; i < scrap.size(); i += step)
		{
			BlockPos pos = scrap.get(i);
			serverLevel.m_8767_(SCRAP_DUST, pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D, pos.m_123343_() + 0.5D, 3, 0.2D, 0.2D, 0.2D, 0.02D);
		}
		serverLevel.m_8767_(ParticleTypes.f_175830_, center.f_82479_, center.f_82480_ + 0.8D, center.f_82481_, 20, 0.5D, 0.5D, 0.5D, 0.12D);
	}

}
