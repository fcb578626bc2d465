/*
 * Registers the Karmic Return passive with its unlock check, its description text and a stat line
 * that shows KEPT_SHARE as a percentage. The class adds nothing beyond the PassiveAbility
 * constructor. KaruHelper.getKarmicReturn looks up this passive on an entity.
 */
package com.garrezo.awakenawakennomi.abilities.karukarunomi;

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

public class KarmicReturnAbility extends PassiveAbility
{
    /**
     * The tooltip shows 0.5 as 50.
     */
    public static final float KEPT_SHARE = 0.5F;
    /**
     * 5 seconds at 20 ticks per second, which is 100 ticks.
     */
    public static final int RECENT_ATTACK_TICKS = 5 * 20;

    public static final RegistryObject<AbilityCore<KarmicReturnAbility>> INSTANCE =
            AwakenRegistry.registerAbility("karmic_return", "Karmic Return", (id, name) ->
            {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("Every bad effect put on the user is also put on whoever caused it.", null),
                        ImmutablePair.of("The user only keeps half of it.", null));

                // AbilityType.PASSIVE marks the core as a passive, which matches the
                // getPassiveAbility lookup that KaruHelper performs.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, KarmicReturnAbility::new)
                        .setUnlockCheck(KaruHelper::canUnlock)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_EFFECT_KEPT, KEPT_SHARE * 100F)
                                        .build()
                                        .getStatDescription(0))
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/karu/karmic_return.png"))
                        .build("awakenawakennomi");
            });

    public KarmicReturnAbility(AbilityCore<KarmicReturnAbility> core)
    {
        super(core);
    }
}
