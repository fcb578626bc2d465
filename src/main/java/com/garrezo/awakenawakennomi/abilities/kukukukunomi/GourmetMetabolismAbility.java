package com.garrezo.awakenawakennomi.abilities.kukukukunomi;

import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.resources.ResourceLocation;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Passive for the Kuku Kuku no Mi awakening. Everything the user eats heals them right away and the
 * extra food turns into absorption hearts; while Gourmetamorphosis is active non-food items count as food too.
 */
public class GourmetMetabolismAbility extends PassiveAbility {

    /** Health restored for every point of nutrition eaten. */
    public static final float HEAL_PER_NUTRITION = 4.0F;

    /** Absorption-heart ceiling ("10 hearts"). */
    public static final float MAX_ABSORPTION = 40.0F;

    /** Nutrition value assumed for non-food items while Gourmetamorphosis is active. */
    public static final int GOURMET_NUTRITION = 4;

    /**
     * Registers under "gourmet_metabolism" and unlocks only when KukuHelper.canUnlock passes. The
     * stat lines read HEAL_PER_NUTRITION and MAX_ABSORPTION directly, so changing those constants
     * also changes what the tooltip shows.
     */
    public static final net.minecraftforge.registries.RegistryObject<AbilityCore<GourmetMetabolismAbility>> INSTANCE = AwakenRegistry.registerAbility("gourmet_metabolism", "Gourmet Metabolism",
            (id, name) -> new AbilityCore.Builder<GourmetMetabolismAbility>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, GourmetMetabolismAbility::new)
                    .setUnlockCheck(KukuHelper::canUnlock)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                            ImmutablePair.of("Everything the user eats heals them right away and the extra food turns into absorption hearts.", null),
                            ImmutablePair.of("While Gourmetamorphosis is active even items that are not food count as food.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE)
                    .addAdvancedDescriptionLine((e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_HEAL_PER_FOOD, HEAL_PER_NUTRITION)
                            .withBuff(true).build().getStatDescription(0))
                    .addAdvancedDescriptionLine((e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_MAX_ABSORPTION, MAX_ABSORPTION)
                            .withBuff(true).build().getStatDescription(0))
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/kuku/gourmet_metabolism.png"))
                    .build("awakenawakennomi"));

    /**
     * The builder passes GourmetMetabolismAbility::new as its factory, so this constructor must
     * keep taking exactly an AbilityCore of this type.
     */
    public GourmetMetabolismAbility(AbilityCore<GourmetMetabolismAbility> core) {
        super(core);
    }
}
