/*
 * Registers a passive Devil Fruit ability with its name, two description lines, an unlock check, a
 * dodge-chance stat line and an icon; the class adds nothing beyond its parent's constructor.
 */
package com.garrezo.awakenawakennomi.abilities.sukesukenomi;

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

public class UnseenAbility extends PassiveAbility {
    /**
     * Kept as a fraction; the stat line multiplies it by 100, so 0.6 shows as 60, passed as both
     * stat values.
     */
    public static final float DODGE_CHANCE = 0.6F;
    /**
     * The registry callback receives the id and display name that the description keys and builder
     * use.
     */
    public static final RegistryObject<AbilityCore<UnseenAbility>> INSTANCE = AwakenRegistry.registerAbility("unseen", "Unseen", (id, name) -> {
        // Each text is registered under the mod namespace and this ability id; neither pair
        // carries a second value.
        Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                ImmutablePair.of("While invisible, swings and projectiles from anyone who can't see the user often pass straight through them.", null),
                ImmutablePair.of("Observation Haki sees through it and explosions, shockwaves, fire and magic still hit them.", null));
        // The core's factory is this class's constructor.
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, UnseenAbility::new)
                .setUnlockCheck(SukeHelper::canUnlock)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        (entity, ability) -> new AbilityStat.Builder(
                                AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_DODGE_CHANCE,
                                DODGE_CHANCE * 100.0F, DODGE_CHANCE * 100.0F).withBuff(true).build().getStatDescription())
                .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/suke/unseen.png"))
                .build("awakenawakennomi");
    });

    /**
     * Only forwards the core to the parent passive ability.
     */
    public UnseenAbility(AbilityCore<UnseenAbility> core) {
        super(core);
    }
}
