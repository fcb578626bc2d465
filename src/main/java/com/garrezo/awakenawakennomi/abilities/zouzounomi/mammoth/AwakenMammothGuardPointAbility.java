/*
 * Defines the defense-focused awakened mammoth transformation. The registry entry builds its core
 * with a description, the shared mammoth unlock check, an icon and tooltip lines. The constructor
 * loads this form's stat modifiers into the inherited stats component, and getTransformation names
 * the morph to apply. Since AwakenMammothHelper.isInAwakenedForm also accepts this morph, Ancient
 * Hide stays live in it, but Drought Calamity's use checks require the other morph.
 */
package com.garrezo.awakenawakennomi.abilities.zouzounomi.mammoth;

import com.garrezo.akumalib.api.abilities.AwakenZoanAbility;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Zou Zou no mi: Awaken Mammoth Guard Point — defense-focused awakened mammoth form.
 */
public class AwakenMammothGuardPointAbility extends AwakenZoanAbility {

	public static final RegistryObject<AbilityCore<AwakenMammothGuardPointAbility>> INSTANCE = AwakenRegistry.registerAbility("awaken_mammoth_guard_point", "Awaken Mammoth Guard Point"
			, (id, name) -> {
				var desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
						Pair.of("Transforms the user into an awakened mammoth, which focuses on defense.", null));

				// The cooldown tooltip is built from the literal 10 here, not from a shared
				// constant.
				return new AbilityCore.Builder<AwakenMammothGuardPointAbility>(id, name, AbilityCategory.DEVIL_FRUITS, AwakenMammothGuardPointAbility::new)
						.setUnlockCheck(AwakenMammothHelper::canUnlock)
						.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/zou/mammoth/awaken_mammoth_guard_point.png"))
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(10), ContinuousComponent.getTooltip(), ChangeStatsComponent.getTooltip())
						.build("awakenawakennomi");
			});

	/**
	 * Compared with Heavy Point, this form trades speed and punch (0.2 and 15 against 0.4 and 18)
	 * for more armor, health and toughness (40, 0.4 and 10 against 25, 0.25 and 8).
	 */
	public AwakenMammothGuardPointAbility(AbilityCore<AwakenMammothGuardPointAbility> core) {
		super(core);

		// Defensive mammoth stats
		MorphStats.on(this.statsComponent, INSTANCE, "Awaken Mammoth Guard Point")
				.regenRate(0.5)
				.movementSpeed(0.2)
				.health(0.4)
				.armor(40)
				.punch(15)
				.attackSpeed(0.1)
				.entityReach(2.7)
				.blockReach(2.7)
				.knockbackResistance(3.0)
				.stepHeight(1)
				.fallResistance(20)
				.toughness(10)
				.jump(1.5);
	}

	/**
	 * Returns the guard morph, the one AwakenMammothHelper.AWAKEN_GUARD_FORM requires.
	 */
	@Override
	public MorphInfo getTransformation() {
		return AwakenMorphs.AWAKEN_MAMMOTH_GUARD.get();
	}

}
