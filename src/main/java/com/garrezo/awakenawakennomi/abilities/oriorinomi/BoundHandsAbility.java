/*
 * Registers a passive ability that has no behaviour of its own. Its core carries the description,
 * an area tooltip built from RADIUS, the OriHelper.canUnlock check and an icon.
 * OriHelper.isNearBoundHandsHolder looks this passive up on nearby enemy players and requires
 * canUse to pass, so the effect comes from that check.
 */
package com.garrezo.awakenawakennomi.abilities.oriorinomi;

import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Passive ability of the Ori Ori no Mi awakening, enemies near the user can't use items
 */
public class BoundHandsAbility extends PassiveAbility {

	/**
	 * Used for both the tooltip and OriHelper's search box. The search then compares squared
	 * distance against 30 * 30 = 900, so changing this value moves the shown range and the real
	 * one together.
	 */
	public static final double RADIUS = 30.0;

	/**
	 * OriHelper.getBoundHands passes this core to the ability data to find the passive on a
	 * player.
	 */
	public static final RegistryObject<AbilityCore<BoundHandsAbility>> INSTANCE = AwakenRegistry
			.registerAbility("bound_hands", "Bound Hands", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, BoundHandsAbility::new)
					.addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
							Pair.of("Enemies near the user whose hands are bound can't use items, so no"
									+ " eating, no potions, no shields and no bows.", null)))
					.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
							RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE))
					.setUnlockCheck(OriHelper::canUnlock)
					.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ori/bound_hands.png"))
					.build("awakenawakennomi"));

	/**
	 * Adds no components, so the passive acts only as a marker that other code checks for.
	 */
	public BoundHandsAbility(AbilityCore<BoundHandsAbility> core) {
		super(core);
	}
}
