/*
 * Defines the strength-focused awakened elephant form. Registration builds the AbilityCore with
 * its description, icon and unlock check. The constructor loads the stat changes into the
 * inherited statsComponent, and getTransformation names the morph the form uses.
 */
package com.garrezo.awakenawakennomi.abilities.zouzounomi.elephant;

import com.garrezo.akumalib.api.abilities.AwakenZoanAbility;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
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

public class AwakenElephantHeavyPointAbility extends AwakenZoanAbility {
	/**
	 * Registered as awaken_zou_heavy_point, with the same unlock check and tooltip lines as Guard
	 * Point.
	 */
	public static final RegistryObject<AbilityCore<AwakenElephantHeavyPointAbility>> INSTANCE = AwakenRegistry.registerAbility("awaken_zou_heavy_point",
			"Awaken Elephant Heavy Point", (id, name) -> {
				Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
						new Pair[]{ImmutablePair.of("Transforms the user into an awakened elephant hybrid, which focuses on strength.", null)});
				return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AwakenElephantHeavyPointAbility::new)
						.setUnlockCheck(AwakenElephantHelper::canUnlock)
						.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/zou/elephant/awaken_zou_heavy_point.png"))
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(10), ContinuousComponent.getTooltip(), ChangeStatsComponent.getTooltip())
						.build("awakenawakennomi");
			});
    public AwakenElephantHeavyPointAbility(AbilityCore<AwakenElephantHeavyPointAbility> core) {
        super(core);
        // attackSpeed is the only stat here given an explicit operation, MULTIPLY_TOTAL. The
        // others use the MorphStats default. Against Guard Point this form trades reach (0.75
        // against 1.2) and armor for a higher punch (18 against 12.5) and jump (4 against 1.5).
        MorphStats.on(this.statsComponent, INSTANCE, "Awaken Elephant Heavy Point")
					   .regenRate(0.5)
					   .movementSpeed(0.8)
					   .armor(12)
					   .punch(18)
					   .attackSpeed(0.1, AttributeModifier.Operation.MULTIPLY_TOTAL)
					   .entityReach(0.75)
					   .blockReach(0.75)
					   .health(0.15)
					   .knockbackResistance(1.5)
					   .toughness(6)
					   .fallResistance(12)
					   .jump(4)
					   .stepHeight(1);
    }

	@Override
	public MorphInfo getTransformation() {
		// AWAKEN_ELEPHANT is the same morph that AwakenElephantHelper.AWAKEN_FORM is built from.
		return AwakenMorphs.AWAKEN_ELEPHANT.get();
	}
}
