/*
 * Declares the Doa Doa no Mi awakening passive and registers its ability core under the mod's
 * namespace. The core's unlock check is DoaAwakenHelper.canUnlock, and its advanced description
 * reads DoaAwakenHelper's range, damage and window constants. DoaAwakenHelper.hasBackdoor looks
 * this core up in the entity's ability data and requires it to be usable before a Backdoor can
 * fire.
 */
package com.garrezo.awakenawakennomi.abilities.doadoanomi;

import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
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
 * Awakening passive for the Doa Doa no Mi.
 * <p>
 * This passive only marks the awakening unlock; the backdoor teleport and the empowered strike are
 * driven by {@link DoaAwakenHelper}.
 */
public class BackdoorAbility extends PassiveAbility {

    /**
     * Registered as "backdoor"; the lambda receives the id and display name that are threaded into
     * the description keys and the builder.
     */
    public static final RegistryObject<AbilityCore<BackdoorAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "backdoor", "Backdoor", (id, name) -> {
                // Both description lines are keyed under the ability id and pass null as their
                // second element.
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        Pair.of("Door Door aimed at an enemy opens the door behind them instead of through a wall.", null),
                        Pair.of("The user's next blow on them within a few seconds opens a door in their body, dealing damage that ignores armour.", null));
                // The window stat divides ticks by 20 to show seconds, so 60 ticks displays as 3.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, BackdoorAbility::new)
                        .setUnlockCheck(DoaAwakenHelper::canUnlock)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RANGE, (float) DoaAwakenHelper.BACKDOOR_RANGE).build().getStatDescription(0),
                                (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_BACKDOOR_DAMAGE, DoaAwakenHelper.BACKDOOR_DAMAGE).build().getStatDescription(0),
                                (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_STRIKE_WINDOW, DoaAwakenHelper.BACKDOOR_WINDOW / 20.0F).build().getStatDescription(0))
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/doa/backdoor.png"))
                        .build("awakenawakennomi");
            });

    /**
     * Used as the builder's factory through BackdoorAbility::new.
     */
    public BackdoorAbility(AbilityCore<BackdoorAbility> ability) {
        super(ability);
    }
}
