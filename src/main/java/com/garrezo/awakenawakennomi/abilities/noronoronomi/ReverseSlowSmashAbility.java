/*
 * Lets the smash fire only while the user has Reverse Slow equipped and continuous. canSmash is
 * both the gate and the damage source: every check that passes copies the active mode's damage
 * into this ability before returning true. Knockback is switched off once, in the constructor, and
 * stays off for every smash. The registry callback builds the core under the mod namespace as a
 * passive whose hits count as fist blows with hardening haki nature.
 */
package com.garrezo.awakenawakennomi.abilities.noronoronomi;

import com.garrezo.akumalib.api.abilities.RunningSmashAbility;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * Passive running smash that only works while Reverse Slow is active.
 *
 * <p>The smash logic itself lives in {@link RunningSmashAbility}; this
 * subclass takes its damage from the current {@link ReverseSlowAbility} mode
 * and disables the knockback.
 */
public class ReverseSlowSmashAbility extends RunningSmashAbility {

	/**
	 * Unlock is decided by NoroHelper.canUnlock.
	 */
	public static final RegistryObject<AbilityCore<ReverseSlowSmashAbility>> INSTANCE = AwakenRegistry.registerAbility("reverse_slow_smash",
			"Reverse Slow Smash",
			(id, name) -> {
		Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
				ImmutablePair.of("Running into enemies at high speed damages them", null));

		return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, ReverseSlowSmashAbility::new)
				.setUnlockCheck(NoroHelper::canUnlock)
				.addDescriptionLine(desc)
				.addDescriptionLine(AbilityDescriptionLine.NEW_LINE)
				.setSourceHakiNature(SourceHakiNature.HARDENING)
				.setSourceType(SourceType.FIST)
				.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/noro/reverse_slow_smash.png"))
				.build("awakenawakennomi");
	});

	public ReverseSlowSmashAbility(AbilityCore<ReverseSlowSmashAbility> core) {
		super(core);
		this.setHasKnockback(false);
	}

	public boolean canSmash(LivingEntity entity) {
		// An entity with no ability capability cannot smash at all.
		IAbilityData abilityProps = AbilityCapability.get(entity).orElse(null);

		if (abilityProps == null)
			return false;

		// Only an equipped Reverse Slow counts, and the null check covers the case where it is not
		// equipped.
		ReverseSlowAbility reverseSlow = abilityProps.getEquippedAbility(ReverseSlowAbility.INSTANCE.get());

		if (reverseSlow != null && reverseSlow.isContinuous()) {
			// The damage is overwritten on every passing check, so it follows the mode in use at
			// that moment. A failing check leaves the last copied value in place.
			this.setDamage(reverseSlow.getMode().getDamage());
			return true;
		}

		return false;
	}

}
