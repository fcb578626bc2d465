/*
 * Defines the defence-focused awakened elephant form. Registration builds the AbilityCore with its
 * description, icon and unlock check. The constructor loads the stat changes into the inherited
 * statsComponent, and getTransformation names the morph the form uses.
 */
package com.garrezo.awakenawakennomi.abilities.zouzounomi.elephant;

import com.garrezo.akumalib.api.abilities.AwakenZoanAbility;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class AwakenElephantGuardPointAbility extends AwakenZoanAbility {
	/**
	 * Registered as awaken_zou_guard_point, with unlocking routed through
	 * AwakenElephantHelper.canUnlock. The advanced tooltip lists a cooldown of 10 alongside the
	 * continuous and stat-change tooltips.
	 */
	public static final RegistryObject<AbilityCore<AwakenElephantGuardPointAbility>> INSTANCE = AwakenRegistry.registerAbility("awaken_zou_guard_point",
			"Awaken Elephant Guard Point", (id, name) -> {
				Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
						new Pair[]{ImmutablePair.of("Transforms the user into an awakened elephant, which focuses on defense.", null)});
				return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AwakenElephantGuardPointAbility::new)
						.setUnlockCheck(AwakenElephantHelper::canUnlock)
						.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/zou/elephant/awaken_zou_guard_point.png"))
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(10), ContinuousComponent.getTooltip(), ChangeStatsComponent.getTooltip())
						.build("awakenawakennomi");
			});
	public AwakenElephantGuardPointAbility(AbilityCore<AwakenElephantGuardPointAbility> core) {
		super(core);
		// Compared with Heavy Point, this set favours defence: armor 14 against 12, toughness 8
		// against 6, knockback resistance 3 against 1.5 and reach 1.2 against 0.75, while punch is
		// 12.5 against 18.
		MorphStats.on(this.statsComponent, INSTANCE, "Awaken Elephant Guard Point")
					  .regenRate(0.5).movementSpeed(0.2).health(0.25).armor(14)
					  .punch(12.5).attackSpeed(0.1).entityReach(1.2).blockReach(1.2)
					  .knockbackResistance(3).stepHeight(1).fallResistance(20).toughness(8)
					  .jump(1.5);
    }

	@Override
	public MorphInfo getTransformation() {
		// AWAKEN_ELEPHANT_GUARD is the same morph that AwakenElephantHelper.AWAKEN_GUARD_FORM is
		// built from.
		return AwakenMorphs.AWAKEN_ELEPHANT_GUARD.get();
    }
}
