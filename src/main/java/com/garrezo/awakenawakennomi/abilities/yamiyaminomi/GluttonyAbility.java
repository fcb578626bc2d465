/*
 * Grants three flat attribute bonuses, for punch damage, attack damage and toughness, whose tier
 * follows the user's absorbed stock as read through YamiHelper. The constructor registers the
 * bonuses once with the conditional-stat base class, which asks getMaxTier and getCurrentTier for
 * the tier range and the entity's present tier. Stock below 6,000 gives tier 0, 6,000 up to 21,999
 * gives tier 1, and 22,000 or more gives tier 2. The tooltip reads the same stock to show its
 * current value in a colour matching that tier.
 */
package com.garrezo.awakenawakennomi.abilities.yamiyaminomi;

import com.garrezo.akumalib.api.abilities.ConditionalStatPassiveAbility;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

/**
 * Gluttony - passive stat bonuses driven by the user's absorbed stock.
 *
 * The bigger the absorbed stock, the higher the tier: punch damage, attack damage and toughness
 * bonuses grow with it, and with a low stock none apply.
 */
public class GluttonyAbility extends ConditionalStatPassiveAbility {

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "gluttony",
            ImmutablePair.<String, Object[]>of("Everything the user has swallowed adds weight to their hits.", null),
            ImmutablePair.<String, Object[]>of("The more they have stored, the harder they hit and the less damage they take", null),
            ImmutablePair.<String, Object[]>of("Using up the stock takes the bonus away with it.", null));

    /**
     * Fixed UUIDs give each modifier a stable identity, so the same bonus can be found and
     * replaced or removed on a later check instead of adding a second copy; the three must stay
     * distinct from each other.
     */
    private static final UUID GLUTTONY_PUNCH_UUID = UUID.fromString("d0a3f5e1-2b74-4c86-9f10-73ea5c9d2418");
    private static final UUID GLUTTONY_ATTACK_UUID = UUID.fromString("4c71b9d8-06e2-4a35-b8cf-1d9407e6a253");
    private static final UUID GLUTTONY_TOUGHNESS_UUID = UUID.fromString("9e528c04-7fb1-4d63-a2e7-58c0146b3fd9");

    // Flat bonus values added to the user's attributes.
    private static final double PUNCH_BONUS = 8.0D;
    private static final double ATTACK_BONUS = 6.0D;
    private static final double TOUGHNESS_BONUS = 8.0D;

    /** Stock needed for the first tier. */
    private static final int LOW_STOCK = 6_000;
    /** Stock needed for the highest tier. */
    private static final int HIGH_STOCK = 22_000;
    /**
     * Highest tier getCurrentTier can return; getCurrentTier returns the literal 2 rather than
     * this constant, so the two must change together.
     */
    private static final int HIGH_TIER = 2;
    private static final double LOW_TIER_SHARE = 0.5D;

    /**
     * The advanced tooltip ranges are literals, 4 to 8, 3 to 6 and 4 to 8, written as half and
     * full of PUNCH_BONUS, ATTACK_BONUS and TOUGHNESS_BONUS, so they must be edited by hand
     * whenever a bonus constant changes.
     */
    public static final RegistryObject<AbilityCore<GluttonyAbility>> INSTANCE = AwakenRegistry.registerAbility("gluttony", "Gluttony", (abilityId, name) ->
            new AbilityCore.Builder<GluttonyAbility>(abilityId, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, GluttonyAbility::new)
                    .addDescriptionLine(DESCRIPTION)
                    .setUnlockCheck(YamiHelper::canUnlock)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/yami/gluttony.png"))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            (e, a) -> new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_BONUS_PUNCH_DAMAGE, 4F, 8F)
                                    .withSign("+")
                                    .withBuff(true).build().getStatDescription(1),
                            (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_ATTACK_DAMAGE, 3F, 6F)
                                    .withSign("+")
                                    .withBuff(true).build().getStatDescription(1),
                            (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_TOUGHNESS, 4F, 8F)
                                    .withSign("+")
                                    .withBuff(true).build().getStatDescription(1),
                            GluttonyAbility::describeCurrentStock)
                    .build("awakenawakennomi"));

    /**
     * Builds the absorbed-stock tooltip line, or returns null when no entity is given. The colour
     * uses the same inclusive thresholds as getCurrentTier: a stock of 15,000 is at least
     * LOW_STOCK but below HIGH_STOCK, so it shows light purple, matching tier 1.
     */
    private static Component describeCurrentStock(LivingEntity entity, IAbility ability) {
        if (entity == null) {
            return null;
        }
        int stock = YamiHelper.getAbsorbedStock(entity);
        ChatFormatting color = stock >= HIGH_STOCK ? ChatFormatting.DARK_PURPLE
                : stock >= LOW_STOCK ? ChatFormatting.LIGHT_PURPLE : ChatFormatting.GRAY;
        return describeState(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_ABSORBED_STOCK, Integer.toString(stock), color);
    }

    public GluttonyAbility(AbilityCore<GluttonyAbility> core) {
        super(core);

        // Each bonus is registered at its full flat value with ADDITION; scaling it to the current
        // tier is left to the base class, which gets the tier from getCurrentTier.
        this.addStatBonus(StatBonus.of(ModAttributes.PUNCH_DAMAGE, GLUTTONY_PUNCH_UUID, "Gluttony Weight", PUNCH_BONUS,
                AttributeModifier.Operation.ADDITION));
        this.addStatBonus(StatBonus.of(Attributes.f_22281_, GLUTTONY_ATTACK_UUID, "Gluttony Strike", ATTACK_BONUS,
                AttributeModifier.Operation.ADDITION));
        this.addStatBonus(StatBonus.of(ModAttributes.TOUGHNESS, GLUTTONY_TOUGHNESS_UUID, "Gluttony Hide", TOUGHNESS_BONUS,
                AttributeModifier.Operation.ADDITION));
    }

    @Override
    protected int getMaxTier() {
        return HIGH_TIER;
    }

    /**
     * Both thresholds are inclusive and checked from the top down, so the higher one wins: 22,000
     * gives 2, 21,999 gives 1, 6,000 gives 1 and 5,999 gives 0; any lower stock, including a
     * negative one, falls through to 0.
     */
    @Override
    protected int getCurrentTier(LivingEntity entity) {
        int stock = YamiHelper.getAbsorbedStock(entity);
        if (stock >= HIGH_STOCK) {
            return 2;
        }
        if (stock >= LOW_STOCK) {
            return 1;
        }
        return 0;
    }

}
