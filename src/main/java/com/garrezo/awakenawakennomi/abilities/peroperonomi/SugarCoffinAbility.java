/*
 * Encases one enemy in front of the user with a timed SUGAR_COFFIN effect. On use it starts a
 * pointing pose on both sides, then on the server only picks the first living entity other than
 * the user along a line of RANGE, applies the effect for HOLD_TICKS and plays candy particles and
 * a sound at the target. A hit starts the full cooldown; a miss sends a no-target message and
 * starts only the short MISS_COOLDOWN, so a failed cast can be retried soon.
 */
package com.garrezo.awakenawakennomi.abilities.peroperonomi;

import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModBlocks;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

/**
 * Sugar Coffin: shuts the targeted enemy inside an unbreakable sugar coffin
 * ({@link AwakenEffects#SUGAR_COFFIN}). While trapped they can't move, turn or attack, and
 * anyone can still hit them.
 */
public class SugarCoffinAbility extends Ability {

	/** Straight-line search range to find a target worth encasing. */
	private static final float RANGE = 32.0F;
	/** How long the coffin holds (5s). */
	private static final int HOLD_TICKS = 100;
	/**
	 * Used both for the tooltip and for startCooldown on a hit, so the shown and real cooldown
	 * stay the same.
	 */
	private static final float COOLDOWN = 800.0F;
	/**
	 * Cooldown after finding no target.
	 */
	private static final float MISS_COOLDOWN = 40.0F;
	/**
	 * Length of the pointing animation started at the top of onUse.
	 */
	private static final int POSE_TICKS = 10;
	/** Total damage shown in the tooltip for the coffin over its hold. */
	private static final float TOTAL_DAMAGE = 20.0F * 5;

	/**
	 * The damage stat is built with TOTAL_DAMAGE as both bounds, so the tooltip shows one value:
	 * 20 x 5 = 100.
	 */
	public static final RegistryObject<AbilityCore<SugarCoffinAbility>> INSTANCE =
			AwakenRegistry.registerAbility("sugar_coffin", "Sugar Coffin",
					(id, name) -> {
						Component[] desc = AbilityHelper.registerDescriptionText(
								"awakenawakennomi", id,
								new Pair[]{(Pair) ImmutablePair.of(
										"Shuts the targeted enemy inside a coffin of hard candy that no blow can break, crushing them every second.", null),
								(Pair) ImmutablePair.of(
										"While trapped they can't move, turn or attack and anyone can still hit them.", null)});
						return new AbilityCore.Builder<>(id, name,
								AbilityCategory.DEVIL_FRUITS, SugarCoffinAbility::new)
										.setUnlockCheck(PeroHelper::canUnlock)
										.addDescriptionLine(desc)
										.addAdvancedDescriptionLine(
												AbilityDescriptionLine.NEW_LINE,
												CooldownComponent.getTooltip(COOLDOWN),
												RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
												(entity, ability) -> new AbilityStat.Builder(
														ModI18nAbilities.DESCRIPTION_STAT_NAME_DAMAGE,
														TOTAL_DAMAGE, TOTAL_DAMAGE).build()
														.getStatDescription())
										.setIcon(new ResourceLocation("awakenawakennomi",
												"textures/abilities/pero/sugar_coffin.png"))
										.build("awakenawakennomi");
					});

	private final RangeComponent rangeComponent = new RangeComponent(this);
	private final AnimationComponent animationComponent = new AnimationComponent(this);

	/**
	 * onUse runs whenever the ability is used; the range and animation components must be added
	 * for it to use them.
	 */
	public SugarCoffinAbility(AbilityCore<SugarCoffinAbility> core) {
		super(core);
		this.addComponents(this.rangeComponent, this.animationComponent);
		this.addUseEvent(this::onUse);
	}

	private void onUse(LivingEntity entity, IAbility ability) {
		this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, POSE_TICKS);

		// The animation starts before this check, so it runs on the client too; targeting, effects
		// and cooldown are server-only.
		if (!(entity.m_9236_() instanceof ServerLevel level)) {
			return;
		}

		// The filter drops the user and dead entities from the line search, and findFirst takes
		// the first one left in the returned order.
		LivingEntity target = this.rangeComponent.getTargetsInLine(entity, RANGE, 2.0F).stream()
				.filter(t -> t != entity && t.m_6084_())
				.findFirst()
				.orElse(null);

		if (target == null) {
			WyHelper.sendMessage(entity, ModI18nAbilities.MESSAGE_NO_TARGET);
			this.cooldownComponent.startCooldown(entity, MISS_COOLDOWN);
			return;
		}

		// Duration 100 ticks (5 s at 20 ticks per second), amplifier 0, not ambient, particles
		// hidden, icon shown.
		target.m_7292_(new MobEffectInstance(AwakenEffects.SUGAR_COFFIN.get(), HOLD_TICKS, 0, false, false, true));

		// Candy burst around the encased target.
		level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, ModBlocks.CANDY.get().m_49966_()), target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(), 60, 0.6, 1.0, 0.6, 0.15);
		// The sound plays at the target's block position, not the user's.
		level.m_5594_(null, target.m_20183_(), AwakenSounds.SUGAR_COFFIN.get(), SoundSource.PLAYERS, 2.0F, 1.0F);

		// Only reached when a target was encased.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
