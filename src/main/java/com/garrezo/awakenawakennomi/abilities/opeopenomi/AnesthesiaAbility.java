/*
 * Registers the Anesthesia passive, which adds no behaviour of its own to PassiveAbility.
 * OpeHelper.hasAnesthesia looks this passive up in the ability capability and asks canUse. So this
 * class supplies only the unlock rule and the stat lines in the tooltip. The stat values come from
 * OpeHelper constants, which the same helper uses when it applies the effect.
 */
package com.garrezo.awakenawakennomi.abilities.opeopenomi;

import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Awakening passive of K-Room: while K-Room is active, the user's hits put
 * the target under Anesthesia, and the user and their allies ignore the
 * invulnerability frames of anesthetised targets.
 */
public class AnesthesiaAbility extends PassiveAbility {

	public static final RegistryObject<AbilityCore<AnesthesiaAbility>> INSTANCE = AwakenRegistry.registerAbility("anesthesia",
			"Anesthesia",
			(id, name) -> {
		Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
				ImmutablePair.of("While K-Room is active every hit the user lands puts the target under Anesthesia.", null),
				ImmutablePair.of("The user and their allies ignore the invulnerability frames of anyone under Anesthesia so every hit does full damage.", null));

		// Unlock goes through OpeHelper.canUnlock, the same check K-Room uses. The advanced lines
		// are lambdas that rebuild each stat every time they are called.
		return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, AnesthesiaAbility::new)
				.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ope/anesthesia.png"))
				.setUnlockCheck(OpeHelper::canUnlock)
				.addDescriptionLine(desc)
				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
						(entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_COATED_FIST_DAMAGE, 30F).build().getStatDescription(0),
						(entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_COATED_WEAPON_DAMAGE, 20F).build().getStatDescription(0),
						(entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_ANESTHESIA_DURATION, OpeHelper.ANESTHESIA_TICKS / 20F).build().getStatDescription(0),
						(entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_ANESTHESIA_ATTACK_SPEED, OpeHelper.ANESTHESIA_ATTACK_SPEED_LOSS * 100).withSign("-").build().getStatDescription(0),
						(entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_ANESTHESIA_ATTACK_DAMAGE, OpeHelper.ANESTHESIA_ATTACK_DAMAGE_LOSS * 100).withSign("-").build().getStatDescription(0),
						(entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_ANESTHESIA_MOVEMENT, OpeHelper.ANESTHESIA_MOVEMENT_LOSS * 100).withSign("-").build().getStatDescription(0)
						)
				.build("awakenawakennomi");
	});

	public AnesthesiaAbility(AbilityCore<AnesthesiaAbility> core) {
		super(core);
	}

}
