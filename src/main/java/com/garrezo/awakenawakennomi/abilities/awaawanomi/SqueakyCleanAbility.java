/*
 * Declares the passive and registers it, and the class has no behaviour of its own: the
 * constructor adds no events. The multiplier is public so outside code can read it; a hit of 10 on
 * a Washed target becomes 10 × 1.6 = 16.
 */
package com.garrezo.awakenawakennomi.abilities.awaawanomi;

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
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

/**
 * Awa passive. Hits from the user on a Washed enemy deal 60% more damage and keep the
 * enemy Washed for at least 3 seconds. The work is done by {@code SqueakyCleanHandler},
 * which finds this passive through {@code AwaHelper.getSqueakyClean}.
 */
public class SqueakyCleanAbility extends PassiveAbility {
    /** Damage multiplier on Washed targets (applied by the handler). */
    public static final float DAMAGE_MULTIPLIER = 1.6F;

    /**
     * The ability unlocks through AwaHelper.canUnlock, like the rest of the Awa kit. The advanced
     * tooltip builds a buff stat from DAMAGE_MULTIPLIER with an 'x' sign, so the value shown
     * always follows the constant.
     */
    public static final RegistryObject<AbilityCore<SqueakyCleanAbility>> INSTANCE = AwakenRegistry.registerAbility("squeaky_clean", "Squeaky Clean",
            (id, name) ->
                    new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, SqueakyCleanAbility::new)
                            .setUnlockCheck(AwaHelper::canUnlock)
                            .addDescriptionLine(
                                    AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                                            ImmutablePair.of("Enemies washed by the user's soap take much more damage from the user's hits.", null),
                                            ImmutablePair.of("Every hit also keeps them washed a little longer.", null)
                                    ))
                            .addAdvancedDescriptionLine(
                                    AbilityDescriptionLine.NEW_LINE,
                                    (entity, ability) -> new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_DAMAGE, DAMAGE_MULTIPLIER).withSign("x").withBuff(true).build().getStatDescription(1))
                            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/awa/squeaky_clean.png"))
                            .build("awakenawakennomi")
    );

    /**
     * The constructor only passes the core to PassiveAbility.
     */
    public SqueakyCleanAbility(AbilityCore<SqueakyCleanAbility> core) {
        super(core);
    }
}
