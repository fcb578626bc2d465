/*
 * Implements a charged area ability on top of SpreadingBlockAbility. The base class spreads a
 * block over a widening radius, then hardens and later restores it. This class supplies the spread
 * and hardened block states, the tuning values, and hooks for particles and zone effects. Existing
 * quicksand is left untouched during the spread. On each effect pass, enemies inside take
 * dehydration, hidden effects and damage that grow with how wet they are, and their carried
 * liquids are drained every sixth pass. Leaving the zone strips only the hidden effects.
 */
package com.garrezo.awakenawakennomi.abilities.sunasunanomi;

import com.garrezo.awakenawakennomi.api.abilities.SpreadingBlockAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.util.EffectsHelper;
import com.garrezo.akumalib.util.InoHelper;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.suna.SunaHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.init.ModBlocks;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class SabakuNoOkokuAbility extends SpreadingBlockAbility {

	/**
	 * Charge and cooldown values are in ticks: a full charge takes 110, at least 28 is needed, and
	 * the cooldown ranges from 450 to 1200.
	 */
	private static final int MAX_RADIUS = 110;
	private static final int CHARGE = 110;
	private static final float MIN_CHARGE = 28f;
	private static final float COOLDOWN = 1200f;
	private static final float MIN_COOLDOWN = 450f;
	private static final float ZONE_TIME = 2400f;

	private static final int EFFECT_INTERVAL = 20;
	private static final float DAMAGE_DRY = 1.0f;
	private static final float DAMAGE_WET = 2.5f;
	private static final float DAMAGE_SOAKED = 4.5f;
	private static final int MIN_EFFECT_DURATION = 60;
	private static final int MAX_EFFECT_DURATION = 160;
	private static final int DORIKI_THRESHOLD = 10000;

	/**
	 * Equals 120 ticks, one drain for every six effect passes.
	 */
	private static final int DRAIN_INTERVAL = EFFECT_INTERVAL * 6;

	public static final RegistryObject<AbilityCore<SabakuNoOkokuAbility>> INSTANCE = AwakenRegistry.registerAbility("sabaku_no_okoku", "Sabaku no Okoku",
			(abilityId, registryName) -> {
				Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
						ImmutablePair.of("Dries out the ground for a huge area around the user, turning it into the user's desert.", null),
						ImmutablePair.of("Once fully spread quicksand fills the field three blocks deep and only the user can stand on it", null),
						ImmutablePair.of("Everything inside dries up and loses the water it carries.", null));
				return new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, SabakuNoOkokuAbility::new)
						.addDescriptionLine(desc).setUnlockCheck(SunaAwakenHelper::canUnlock)
						.setSourceHakiNature(SourceHakiNature.SPECIAL)
						.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/suna/sabaku_no_okoku.png"))
						.addAdvancedDescriptionLine(
								AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								ChargeComponent.getTooltip(MIN_CHARGE, CHARGE),
								RangeComponent.getTooltip(MAX_RADIUS, RangeComponent.RangeType.AOE),
								(entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_MOISTURE_DRAIN, DAMAGE_DRY, DAMAGE_SOAKED).build().getStatDescription(1))
						.build("awakenawakennomi");
			});

	/**
	 * Kept so each effect pass takes its damage source from, and deals damage through, the same
	 * component that is registered with the ability.
	 */
	private final DealDamageComponent dealDamageComponent;

	public SabakuNoOkokuAbility(AbilityCore<SabakuNoOkokuAbility> core) {
		super(core);

		// Pitches and jitters pair with the four sounds by position: create, charge, expand, end.
		this.setZoneSounds(ZoneSoundSet.of(
				com.garrezo.awakenawakennomi.init.AwakenSounds.SABAKU_NO_OKOKU_CREATE,
				com.garrezo.awakenawakennomi.init.AwakenSounds.SABAKU_NO_OKOKU_CHARGE,
				com.garrezo.awakenawakennomi.init.AwakenSounds.SABAKU_NO_OKOKU_EXPAND,
				com.garrezo.awakenawakennomi.init.AwakenSounds.SABAKU_NO_OKOKU_END)
				.pitches(0.9F, 0.85F, 1.0F, 0.9F)
				.jitters(0.0F, 0.2F, 0.0F, 0.0F)
				.intervalClip(2.48F));

		this.dealDamageComponent = new DealDamageComponent(this);
		this.addComponents(this.dealDamageComponent);

		// The user must be dry to cast.
		this.addCanUseCheck(AbilityUseConditions::requiresDryUser);

		// These fields configure the base class's spread, including the maximum radius, 3 surface
		// layers, 520 blocks per tick, and harden and restore timings of 160 ticks.
		this.maxRadius = MAX_RADIUS;
		this.chargeTime = CHARGE;
		this.minChargeTime = MIN_CHARGE;
		this.minCooldown = MIN_COOLDOWN;
		this.maxCooldown = COOLDOWN;
		this.zoneTime = ZONE_TIME;
		this.surfaceLayers = 3;
		this.blocksPerTick = 520;
		this.burstMultiplier = 2;
		this.hardenTicks = 160;
		this.restoreTicks = 160;
		this.surfaceScanUp = 8;
		this.surfaceScanDown = 32;
		this.setEffectsTickInterval(EFFECT_INTERVAL);
	}

	@Override
	protected BlockState getSpreadBlock() {
		return Blocks.f_49992_.m_49966_();
	}

	@Override
	protected BlockState getHardenedBlock() {
		return ModBlocks.SUNA_SAND.get().m_49966_();
	}

	@Override
	protected boolean canReplaceBlock(LivingEntity entity, BlockPos pos, BlockState state) {
		// Quicksand already in place is never replaced, so the spread leaves it as it is. All
		// other blocks defer to the base rules.
		if (SunaAwakenHelper.isQuicksand(state))
			return false;
		return super.canReplaceBlock(entity, pos, state);
	}

	@Override
	protected boolean canReplaceSubSurfaceBlock(LivingEntity entity, BlockPos pos, BlockState state) {
		if (SunaAwakenHelper.isQuicksand(state))
			return false;
		return super.canReplaceSubSurfaceBlock(entity, pos, state);
	}

	@Override
	protected void onChargeEndTransition(LivingEntity entity) {
		// Particles are spawned only on the server side.
		if (!(entity.m_9236_() instanceof ServerLevel serverLevel))
			return;
		float radius = this.getCurrentRadius();
		BlockPos center = this.getCenterPos();
		// Particle count is clamped to between 48 and 200. A radius of 10 gives 40, raised to 48;
		// a radius of 30 gives 120; a radius of 110 gives 440, capped at 200.
		int points = Mth.m_14045_((int) (radius * 4f), 48, 200);
		for (int i = 0; i < points; i++) {
			double angle = 2.0D * Math.PI * i / points;
			double x = center.m_123341_() + 0.5D + Math.cos(angle) * radius;
			double z = center.m_123343_() + 0.5D + Math.sin(angle) * radius;
			// Y comes from the surface heightmap at each point, so the ring of particles follows
			// the terrain.
			double y = serverLevel.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) x, (int) z);
			serverLevel.m_8767_(ParticleTypes.f_175825_, x, y + 0.6D, z, 3, 0.4D, 0.5D, 0.4D, 0.0D);
		}
	}

	@Override
	protected void onSpreadTick(LivingEntity entity, int elapsedTicks) {
		// Runs once every 10 ticks and spawns 10 particles each time.
		if (elapsedTicks % 10 != 0)
			return;
		if (!(entity.m_9236_() instanceof ServerLevel serverLevel))
			return;
		float radius = this.getCurrentRadius();
		BlockPos center = this.getCenterPos();
		for (int i = 0; i < 10; i++) {
			double angle = serverLevel.f_46441_.m_188500_() * 2.0D * Math.PI;
			// Taking the square root of a uniform random value spreads the points evenly over the
			// disc's area instead of crowding them near the center.
			double dist = Math.sqrt(serverLevel.f_46441_.m_188500_()) * radius;
			double x = center.m_123341_() + 0.5D + Math.cos(angle) * dist;
			double z = center.m_123343_() + 0.5D + Math.sin(angle) * dist;
			double y = serverLevel.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) x, (int) z);
			serverLevel.m_8767_(ParticleTypes.f_175823_, x, y + 0.3D, z, 2, 0.3D, 0.3D, 0.3D, 0.0D);
		}
	}

	@Override
	protected void applyEffectToLivingEntityInZone(LivingEntity owner, LivingEntity target, int elapsedTicks) {
		// Only enemies of the owner that are not invulnerable are affected.
		if (!AkumaTargeting.isEnemy(owner, target))
			return;
		if (EffectsHelper.isInvulnerable(target))
			return;

		int duration = InoHelper.calculateEffectDuration(owner, target, MIN_EFFECT_DURATION, MAX_EFFECT_DURATION, DORIKI_THRESHOLD);
		int moisture = SunaAwakenHelper.getMoistureTier(target);
		// The dehydration amplifier is 1 plus the moisture tier, so a soaked target at tier 2 gets
		// amplifier 3.
		applyOrRefresh(target, ModEffects.DEHYDRATION.get(), duration, 1 + moisture, false, false);
		AwakenAbilityHelper.addHiddenEffect(target, MobEffects.f_19599_, duration, 1);
		// The second hidden effect is added only for wet targets, with the moisture tier as its
		// amplifier.
		if (moisture > 0)
			AwakenAbilityHelper.addHiddenEffect(target, MobEffects.f_19597_, duration, moisture);

		// Tier 2 deals 4.5, tier 1 deals 2.5, and any other tier deals 1.0. The value is then
		// passed through scaledDamage before it is dealt.
		float damage =
				moisture == 2 ? DAMAGE_SOAKED :
						moisture == 1 ? DAMAGE_WET : DAMAGE_DRY;

		DamageSource source = this.dealDamageComponent.getDamageSource(owner);
		IDamageSourceHandler handler = IDamageSourceHandler.getHandler(source);
		// Logia bypass is set on the source before hurtTarget uses it.
		handler.bypassLogia();

		target.f_20916_ = 0;
		target.f_19802_ = 0;

		this.dealDamageComponent.hurtTarget(owner, target, AwakenAbilityHelper.scaledDamage(damage), source);

		// A window check is used instead of an exact multiple, so the drain still fires once per
		// 120 ticks when passes are offset. For example, with passes at 5, 25 and so on up to 125,
		// the passes at 5 and 125 fall under 20 and drain.
		if (elapsedTicks % DRAIN_INTERVAL < EFFECT_INTERVAL) {
			// Periodically drain the liquids the target carries.
			SunaHelper.drainLiquids(target, 1, 2, 1);
			if (owner.m_9236_() instanceof ServerLevel serverLevel) {
				serverLevel.m_8767_(ParticleTypes.f_123769_,
						target.m_20185_(), target.m_20188_(), target.m_20189_(),
						8, 0.3D, 0.4D, 0.3D, 0.02D);
			}
		}
	}

	@Override
	protected void onEntityLeavesZone(LivingEntity owner, LivingEntity target) {
		// Only the two hidden effects are removed here. Dehydration stays on the target until its
		// duration runs out.
		AwakenAbilityHelper.removeIfOurs(target, MobEffects.f_19597_);
		AwakenAbilityHelper.removeIfOurs(target, MobEffects.f_19599_);
	}

	@Override
	protected List<MobEffect> getEffectsToClearOnEnd() {
		// Returns an empty list, so no effects are named for clearing when the zone ends.
		return new ArrayList<MobEffect>();
	}
}
