/*
 * Defines the strength-focused awakened mammoth hybrid form. Registration builds its core with a
 * description, the shared mammoth unlock check, an icon and tooltips. The constructor sets this
 * form's stat modifiers through MorphStats on the inherited stats component, and getTransformation
 * picks the morph. This is the only form that passes AwakenMammothHelper.AWAKEN_FORM, so Drought
 * Calamity can start and keep charging only while it is active; Ancient Hide also counts it as
 * awakened.
 */
package com.garrezo.awakenawakennomi.abilities.zouzounomi.mammoth;

import com.garrezo.akumalib.api.abilities.AwakenZoanAbility;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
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
 * Zou Zou no mi: Awaken Mammoth Heavy Point — strength-focused awakened mammoth hybrid form.
 */
public class AwakenMammothHeavyPointAbility extends AwakenZoanAbility {

	public static final RegistryObject<AbilityCore<AwakenMammothHeavyPointAbility>> INSTANCE = AwakenRegistry.registerAbility("awaken_mammoth_heavy_point", "Awaken Mammoth Heavy Point"
			, (id, name) -> {
				var desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
						Pair.of("Transforms the user into an awakened mammoth hybrid, which focuses on strength.", null));

				return new AbilityCore.Builder<AwakenMammothHeavyPointAbility>(id, name, AbilityCategory.DEVIL_FRUITS, AwakenMammothHeavyPointAbility::new)
						.setUnlockCheck(AwakenMammothHelper::canUnlock)
						.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/zou/mammoth/awaken_mammoth_heavy_point.png"))
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(10), ContinuousComponent.getTooltip(), ChangeStatsComponent.getTooltip())
						.build("awakenawakennomi");
			});

	/**
	 * Unlike Guard Point, attack speed here uses MULTIPLY_TOTAL, so 0.1 scales the total attack
	 * speed rather than going through the default operation.
	 */
	public AwakenMammothHeavyPointAbility(AbilityCore<AwakenMammothHeavyPointAbility> core) {
		super(core);

		// Strength-focused mammoth stats
		MorphStats.on(this.statsComponent, INSTANCE, "Awaken Mammoth Heavy Point")
				.regenRate(0.5)
				.movementSpeed(0.4)
				.armor(25)
				.punch(18)
				.attackSpeed(0.1, AttributeModifier.Operation.MULTIPLY_TOTAL)
				.blockReach(2.5)
				.entityReach(2.5)
				.health(0.25)
				.knockbackResistance(3.0)
				.toughness(8)
				.fallResistance(10)
				.jump(2.0)
				.stepHeight(1);
	}

	/**
	 * AWAKEN_MAMMOTH is the morph checked by both AWAKEN_FORM and isInAwakenedForm, so renaming or
	 * swapping it changes which abilities work in this form.
	 */
	@Override
	public MorphInfo getTransformation() {
		return AwakenMorphs.AWAKEN_MAMMOTH.get();
	}

}
