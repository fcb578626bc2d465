package com.garrezo.awakenawakennomi.abilities.zouzounomi.mammoth;

import com.garrezo.awakenawakennomi.api.abilities.StompAbility;
import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;
import com.garrezo.awakenawakennomi.util.DroughtBlockMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Zou Zou no mi: Drought Calamity — the awakened mammoth's charged stomp. After landing, the
 * water in a circle around the impact is dried out column by column, spreading outward over a
 * few seconds, and targets hit by the stomp get a lasting effect and scaled damage.
 */
public class DroughtCalamityAbility extends StompAbility {

	/** 1 minute. */
	private static final int COOLDOWN = 1200;

	private static final int RADIUS = 24;

	private static final int DAMAGE = 70;

	/** Charge-up time before the stomp. */
	private static final float CHARGE_TIME = 50.0F;

	/** The dry-up sweeps outward over this many ticks after the stomp. */
	private static final int CONVERSION_TICKS = 60;

	/** Number of solid blocks a column scan passes before it stops. */
	private static final int CRUST_DEPTH = 3;

	/** A column scan starts at most this many blocks above the stomp-center's level. */
	private static final int COLUMN_ABOVE = 16;

	/** The column scan reaches down at most this far. */
	private static final int MAX_COLUMN_SCAN = 40;

	/** Decides which blocks the dry-up may convert. */
	private static final BlockProtectionRule GRIEF_RULE = new BlockProtectionRule.Builder(DefaultProtectionRules.CORE_FOLIAGE_ORE).build();

	/**
	 * Null means no dry-up is running. Keys are tick offsets from 1 to CONVERSION_TICKS after the
	 * stomp. A new stomp replaces the map, dropping any columns the previous one had not reached.
	 */
	private Map<Integer, List<BlockPos>> pendingColumns = null;
	private int conversionTicksElapsed = 0;
	private int centerY = 0;

	public static final RegistryObject<AbilityCore<DroughtCalamityAbility>> INSTANCE = AwakenRegistry.registerAbility("drought_calamity", "Drought Calamity"
			, (id, name) -> {
				var desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
						Pair.of("Stomps the ground so hard all the water in the area dries up, leaving a wasteland and rotting enemies.", null));

				return new AbilityCore.Builder<DroughtCalamityAbility>(id, name, AbilityCategory.DEVIL_FRUITS, DroughtCalamityAbility::new)
						.setUnlockCheck(AwakenMammothHelper::canUnlock)
						.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/zou/mammoth/drought_calamity.png"))
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(CHARGE_TIME), RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE), DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)))
						.build("awakenawakennomi");
			});

	public DroughtCalamityAbility(AbilityCore core) {
		super(core);

		// Both checks use AWAKEN_FORM, so only the Heavy Point morph qualifies, both to start and
		// to keep going.
		this.addCanUseCheck(AwakenMammothHelper.AWAKEN_FORM);
		this.addContinueUseCheck(AwakenMammothHelper.AWAKEN_FORM);
		this.addTickEvent(this::onTick);
	}

	private void onTick(LivingEntity entity, IAbility ability) {
		if (entity.m_9236_().m_5776_() || this.pendingColumns == null) {
			return;
		}

		// The counter is incremented before the lookup, so the first batch read is tick 1, the
		// earliest tick afterStomp schedules.
		this.conversionTicksElapsed++;

		// Using remove rather than get means each batch is dried once, and the map drains to empty
		// as the sweep ends.
		var due = this.pendingColumns.remove(this.conversionTicksElapsed);
		if (due != null) {
			var drained = false;
			for (var column : due) {
				drained |= this.dryColumn(entity, column.m_123341_(), column.m_123343_());
			}

			if (drained) {
				// play one sound at a column from this batch
				var at = due.get(due.size() / 2);
				// There is one sound per batch, at the batch's middle column but at the
				// stomp-center's height rather than the column's.
				entity.m_9236_().m_6263_(null, at.m_123341_(), this.centerY, at.m_123343_(),
						SoundEvents.f_11937_, SoundSource.BLOCKS, 0.8F, 0.8F + entity.m_217043_().m_188501_() * 0.2F);
			}
		}

		// The latest scheduled tick is 1 + 59 = 60, so stopping at CONVERSION_TICKS drops nothing.
		// Keep the two in step if the schedule changes.
		if (this.conversionTicksElapsed >= CONVERSION_TICKS || this.pendingColumns.isEmpty()) {
			this.pendingColumns = null;
		}
	}

	/**
	 * Scans one column downward from its surface (at most {@link #COLUMN_ABOVE} blocks above the
	 * stomp-center's level), converting each non-air block through the drought mapper until
	 * {@link #CRUST_DEPTH} solid blocks have been passed. Returns whether any water was converted.
	 */
	private boolean dryColumn(LivingEntity entity, int x, int z) {
		var world = entity.m_9236_();
		var top = world.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z) - 1;
		// Example: with centerY 64 and a surface at 90, the scan runs from 80 down to 40, at most
		// 41 blocks.
		var startY = Math.min(top, this.centerY + COLUMN_ABOVE);
		var bottom = Math.max(world.m_141937_(), startY - MAX_COLUMN_SCAN);

		var drained = false;
		var crustLeft = 0;
		var pos = new BlockPos.MutableBlockPos();

		for (var y = startY; y >= bottom && crustLeft < CRUST_DEPTH; y--) {
			pos.m_122178_(x, y, z);
			var state = world.m_8055_(pos);

			if (state.m_60795_()) {
				continue;
			}

			var wasWater = state.m_60819_().m_205070_(FluidTags.f_13131_);
			// wasWater is read from the state before conversion. The conversion call comes first
			// in the &&, so every non-air block visited is converted, not just water. Swapping the
			// operands would stop that.
			if (DroughtBlockMapper.INSTANCE.convertBlockAt(pos, CRUST_DEPTH, GRIEF_RULE, entity) && wasWater) {
				drained = true;
			}

			// Water and these exempt blocks don't count as crust, so a scan goes through any depth
			// of them. It stops after the third counting block, which is itself converted, or at
			// bottom.
			if (wasWater || state.m_204336_(BlockTags.f_13035_) || state.m_247087_()) {
				continue;
			}

			crustLeft++;
		}

		return drained;
	}

	@Override
	protected void afterStomp(LivingEntity entity, IAbility ability) {
		if (entity.m_9236_().m_5776_()) {
			return;
		}

		var center = entity.m_20183_();
		// centerY must be set here before the next tick, because dryColumn and the batch sound
		// both read it.
		this.centerY = center.m_123342_();
		this.conversionTicksElapsed = 0;
		this.pendingColumns = new HashMap<>();

		// schedule each column of the circular footprint by its distance from the impact:
		// columns closer to the impact dry first
		for (int dx = -RADIUS; dx <= RADIUS; dx++) {
			for (int dz = -RADIUS; dz <= RADIUS; dz++) {
				var distSq = (double) (dx * dx + dz * dz);
				if (distSq > (double) RADIUS * RADIUS) {
					continue;
				}

				// The square root makes the front start slow and speed up. With RADIUS 24 the
				// centre dries at tick 1, a column 6 away at 1 + (int)(59 × 0.5) = 30, and the rim
				// at 60.
				var frac = Math.sqrt(Math.sqrt(distSq) / RADIUS);
				var tick = 1 + (int) ((CONVERSION_TICKS - 1) * frac);

				this.pendingColumns.computeIfAbsent(tick, k -> new ArrayList<>()).add(center.m_7918_(dx, 0, dz));
			}
		}
	}

	@Override
	protected void onChargeStart(LivingEntity entity, IAbility ability) {
		if (this.isStuckWhileCharging()) {
			this.animationComponent.start(entity, AwakenAnimations.DROUGHT_CALAMITY);
			// Movement is blocked for the charge time cast to ticks, 50, and only when charging
			// leaves the user stuck. The charge sound plays either way.
			entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), (int) this.getChargeTime(), 1, false, false));
		}

		entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.DROUGHT_CALAMITY_CHARGE.get(),
				SoundSource.PLAYERS, 1.8F, 0.85F);
	}

	@Override
	protected void doStomp(LivingEntity entity, IAbility ability) {
		entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.DROUGHT_CALAMITY_STOMP.get(),
				SoundSource.PLAYERS, 3.0F, 0.8F);
		super.doStomp(entity, ability);
	}

	@Override
	public double getCooldown() {
		return COOLDOWN;
	}

	@Override
	public int getRadius() {
		return RADIUS;
	}

	@Override
	public int getDamage() {
		// The cast drops any fraction of the scaled damage, while the tooltip shows the uncast
		// value.
		return (int) AwakenAbilityHelper.scaledDamage(DAMAGE);
	}

	@Override
	protected void applyEffectToTarget(LivingEntity owner, LivingEntity target, IAbility ability) {
		// 200 ticks is 10 seconds, and amplifier 2 is level III.
		target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 200, 2));
	}

	@Override
	public float getChargeTime() {
		return CHARGE_TIME;
	}

}
