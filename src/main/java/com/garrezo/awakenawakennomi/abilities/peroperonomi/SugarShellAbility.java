/*
 * Gives the user and allies around them a timed SUGAR_SHELL effect. On use it starts a raised-arms
 * pose, then on the server gathers the user plus every entity within RADIUS that passes the
 * friendly-faction predicate, refreshes the shell on each living one with candy particles, plays
 * one sound at the user and starts the cooldown. The cooldown starts even when the user is the
 * only one shelled.
 */
package com.garrezo.awakenawakennomi.abilities.peroperonomi;

import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.LinkedHashSet;
import java.util.Set;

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

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModBlocks;

/**
 * Sugar Shell: coats the user and every nearby ally in a hard candy shell that absorbs damage
 * ({@link AwakenEffects#SUGAR_SHELL}). Blows crack the shell; breaking it shatters and glues the
 * enemies around the bearer in candy.
 */
public class SugarShellAbility extends Ability {

	/**
	 * Used both for the area search and, cast to float, for the AOE tooltip.
	 */
	private static final double RADIUS = 20.0;
	/** Shell lasts 20 seconds. */
	private static final int SHELL_TICKS = 400;
	/**
	 * Cooldown in ticks, shared by the tooltip and startCooldown.
	 */
	private static final float COOLDOWN = 900.0F;
	private static final int POSE_TICKS = 10;

	/**
	 * Built once and shared by every use; only entities of a friendly faction pass it.
	 */
	private static final TargetPredicate ALLIES = new TargetPredicate().testFriendlyFaction();

	public static final RegistryObject<AbilityCore<SugarShellAbility>> INSTANCE =
			AwakenRegistry.registerAbility("sugar_shell", "Sugar Shell",
					(id, name) -> {
						Component[] desc = AbilityHelper.registerDescriptionText(
								"awakenawakennomi", id,
								new Pair[]{(Pair) ImmutablePair.of(
										"Coats the user and every ally nearby in a shell of hard candy that absorbs damage for a while.", null),
								(Pair) ImmutablePair.of(
										"A shell broken by blows shatters and glues the enemies around it in candy.", null)});
						return new AbilityCore.Builder<>(id, name,
								AbilityCategory.DEVIL_FRUITS, SugarShellAbility::new)
										.setUnlockCheck(PeroHelper::canUnlock)
										.addDescriptionLine(desc)
										.addAdvancedDescriptionLine(
												AbilityDescriptionLine.NEW_LINE,
												CooldownComponent.getTooltip(COOLDOWN),
												RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE))
										.setIcon(new ResourceLocation("awakenawakennomi",
												"textures/abilities/pero/sugar_shell.png"))
										.build("awakenawakennomi");
					});

	private final AnimationComponent animationComponent = new AnimationComponent(this);

	/**
	 * onUse runs on each use; the animation component must be registered for it to start.
	 */
	public SugarShellAbility(AbilityCore<SugarShellAbility> core) {
		super(core);
		this.addComponents(this.animationComponent);
		this.addUseEvent(this::onUse);
	}

	private void onUse(LivingEntity entity, IAbility ability) {
		this.animationComponent.start(entity, ModAnimations.RAISE_ARMS, POSE_TICKS);

		// The animation above runs on both sides; the shelling below is server-only.
		if (!(entity.m_9236_() instanceof ServerLevel level)) {
			return;
		}

		// A set lets each entity be shelled once even if the area search also returns the user,
		// and insertion order keeps the user first.
		Set<LivingEntity> shelled = new LinkedHashSet<>();
		shelled.add(entity);
		shelled.addAll(TargetHelper.getEntitiesInArea(level, entity, RADIUS, ALLIES, LivingEntity.class));

		for (LivingEntity ally : shelled) {
			// Dead entities in the set get no shell or particles.
			if (!ally.m_6084_()) {
				continue;
			}
			// Removing first so re-applying refreshes the shell.
			ally.m_21195_(AwakenEffects.SUGAR_SHELL.get());
			// 400 ticks is 20 s; particles and icon are both shown, and the amplifier is 0.
			ally.m_7292_(new MobEffectInstance(AwakenEffects.SUGAR_SHELL.get(), SHELL_TICKS, 0, false, true, true));
			level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, ModBlocks.CANDY.get().m_49966_()), ally.m_20185_(), ally.m_20186_() + ally.m_20206_() * 0.5, ally.m_20189_(), 24, 0.5, 0.7, 0.5, 0.05);
		}
		// Played once at the user, however many allies were shelled.
		level.m_5594_(null, entity.m_20183_(), AwakenSounds.SUGAR_SHELL.get(), SoundSource.PLAYERS, 2.0F, 1.0F);

		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
