/*
 * Registers a passive devil-fruit ability and declares its class, which adds no behaviour of its
 * own beyond the PassiveAbility base. The registered core supplies the description text, a range
 * stat built from RADIUS, the unlock check from HoruHelper and the icon. Everything is set up
 * through the builder passed to AwakenRegistry.registerAbility.
 */
package com.garrezo.awakenawakennomi.abilities.horuhorunomi;

import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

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
 * Iron Constitution: passive ability meant to spare the user and allies within
 * {@value #RADIUS} blocks from the side effects of hormones.
 */
public class IronConstitutionAbility extends PassiveAbility
{
    /**
     * Range in blocks; it is cast to float and given as both values of the range stat in the
     * advanced tooltip.
     */
    public static final double RADIUS = 16.0;

    /**
     * The builder lambda receives the registry id and display name: the id keys the registered
     * description text, and the core is built under the "awakenawakennomi" namespace.
     */
    public static final RegistryObject<AbilityCore<IronConstitutionAbility>> INSTANCE = AwakenRegistry.registerAbility(
        "iron_constitution", "Iron Constitution",
        (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, IronConstitutionAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                ImmutablePair.of("The user and nearby allies don't suffer the side effects of hormones anymore.", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RANGE, (float) RADIUS, (float) RADIUS).build().getStatDescription())
            .setUnlockCheck(HoruHelper::canUnlock)
            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/horu/iron_constitution.png"))
            .build("awakenawakennomi"));

    /**
     * Reached through the IronConstitutionAbility::new factory given to the core builder.
     */
    public IronConstitutionAbility(AbilityCore<IronConstitutionAbility> core)
    {
        super(core);
    }
}
