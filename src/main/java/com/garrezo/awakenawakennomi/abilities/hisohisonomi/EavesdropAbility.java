/*
 * Declares the Eavesdrop passive: a registered ability core with a description, a hearing-radius
 * stat for the advanced tooltip, the shared Hiso unlock check and an icon. The class adds no
 * behaviour of its own beyond the PassiveAbility base. Its public constants hold the radius and
 * the effect timings, and HisoHelper fetches an entity's instance through INSTANCE.
 */
package com.garrezo.awakenawakennomi.abilities.hisohisonomi;

import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Hiso Hiso no Mi — Eavesdrop.
 * Passive: the user hears nearby enemies using their abilities, lighting them
 * up and getting a burst of speed.
 */
public class EavesdropAbility extends PassiveAbility {

    /**
     * Hearing radius in blocks. It is cast to float for the tooltip stat, which shows 24 as both
     * values.
     */
    public static final double RADIUS = 24;
    /**
     * Glow duration in ticks: 8 * 20 = 160, that is 8 seconds.
     */
    public static final int GLOW_TICKS = 8 * 20;
    /**
     * Speed burst duration in ticks: 3 * 20 = 60, that is 3 seconds.
     */
    public static final int SPEED_TICKS = 3 * 20;
    /**
     * Effect amplifiers count from 0, so 1 is the second level.
     */
    public static final int SPEED_AMPLIFIER = 1;

    /**
     * Registered as a PASSIVE type, unlike Call of the Wild, and guarded by the same HisoHelper
     * unlock check.
     */
    public static final RegistryObject<AbilityCore<EavesdropAbility>> INSTANCE = AwakenRegistry.registerAbility(
        "eavesdrop",
        "Eavesdrop",
        (id, name) -> new AbilityCore.Builder<>(
            id,
            name,
            AbilityCategory.DEVIL_FRUITS,
            AbilityType.PASSIVE,
            EavesdropAbility::new)
                .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                    Pair.of("The user hears nearby enemies using their abilities, lighting them up and getting a burst of speed", null)))
                .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_HEARING_RADIUS, (float) RADIUS, (float) RADIUS)
                                            .build().getStatDescription())
                .setUnlockCheck(HisoHelper::canUnlock)
                .setIcon(new ResourceLocation("awakenawakennomi",
                    "textures/abilities/hiso/eavesdrop.png"))
                .build("awakenawakennomi"));

    public EavesdropAbility(AbilityCore<EavesdropAbility> core) {
        super(core);
    }

}
