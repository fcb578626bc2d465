/*
 * Defines a passive ability whose stat bonuses follow the tier of ground under the user, as read
 * by SunaAwakenHelper.getGroundTier. The constructor registers four attribute bonuses with the
 * ConditionalStatPassiveAbility base, and the base asks getCurrentTier and getMaxTier to decide
 * how they apply. The same tier lookup feeds the tooltip's live ground line, so the tooltip and
 * the bonuses read the ground the same way.
 */
package com.garrezo.awakenawakennomi.abilities.sunasunanomi;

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
 * Passive that grants stat bonuses depending on the ground tier under the user.
 */
public class KawakiAbility extends ConditionalStatPassiveAbility {

    private static final Component[] DESCRIPTION = AbilityHelper
            .registerDescriptionText("awakenawakennomi", "kawaki",
                    ImmutablePair.of("Standing on sand makes the user faster, stronger and heal quicker.", null),
                    ImmutablePair.of("Their own quicksand works best and stops fall damage", null),
                    ImmutablePair.of("Gives nothing on any other ground.", null));

    /**
     * Each modifier has a constant UUID, so every instance of the ability builds modifiers with
     * the same identity instead of a fresh random one each time it is constructed.
     */
    private static final UUID KAWAKI_SPEED_UUID = UUID.fromString("2b7c41d5-9e08-4a63-8f21-6d3c0517ae94");
    private static final UUID KAWAKI_PUNCH_UUID = UUID.fromString("8d16e0af-53b2-4c77-9a45-1e8bf2360dc1");
    private static final UUID KAWAKI_REGEN_UUID = UUID.fromString("c4f92a30-7b61-4de8-a903-52716cf8b0e7");
    private static final UUID KAWAKI_FALL_UUID = UUID.fromString("5e30ba7c-1f48-49d2-b6c0-90a7e4d15382");

    /** Speed multiplier bonus. */
    private static final double SPEED_BONUS = 0.25D;

    /** Flat punch damage bonus. */
    private static final double PUNCH_BONUS = 5.0D;

    /** Regen rate multiplier bonus. */
    private static final double REGEN_BONUS = 1.0D;

    /** Quicksand only: added fall resistance. */
    private static final double FALL_BONUS = 12.0D;

    /**
     * Must match getMaxTier and the case in describeCurrentGround; the fall bonus is keyed to this
     * tier.
     */
    private static final int QUICKSAND_TIER = 2;

    private static final double SAND_TIER_SHARE = 0.5D;

    /**
     * The tooltip's upper stat values, 25 for speed and 5 for punch, match SPEED_BONUS as a
     * percentage and PUNCH_BONUS. The last line is computed per entity when the tooltip is built.
     */
    public static final RegistryObject<AbilityCore<KawakiAbility>> INSTANCE = AwakenRegistry.registerAbility("kawaki", "Kawaki",
            (abilityId, registryName) ->
                    new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, KawakiAbility::new)
                            .addDescriptionLine(DESCRIPTION)
                            .setUnlockCheck(SunaAwakenHelper::canUnlock)
                            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/suna/kawaki.png"))
                            .addAdvancedDescriptionLine(
                                    AbilityDescriptionLine.NEW_LINE,
                                    (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_MOVEMENT_SPEED, 12.5f, 25f).withSign("+").withBuff(true).build().getStatDescription(0),
                                    (entity, ability) -> new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_BONUS_PUNCH_DAMAGE, 2.5f, 5f).withSign("+").withBuff(true).build().getStatDescription(1),
                                    (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_REGEN_RATE, 1.5f, 2f).withBuff(true).build().getStatDescription(1),
                                    KawakiAbility::describeCurrentGround)
                            .build("awakenawakennomi"));

    /**
     * Returns null when there is no entity to inspect. Tier 2 gives "quicksand" in gold and tier 1
     * gives "sand" in yellow. Any other value, including 0, a negative number or a tier above 2,
     * gives "none" in gray.
     */
    private static Component describeCurrentGround(LivingEntity entity, IAbility ability) {
        if (entity == null)
            return null;

        int tier = SunaAwakenHelper.getGroundTier(entity);
        String state = switch (tier) {
            case QUICKSAND_TIER -> "quicksand";
            case 1 -> "sand";
            default -> "none";
        };
        ChatFormatting color = tier == QUICKSAND_TIER ? ChatFormatting.GOLD
                : tier == 1 ? ChatFormatting.YELLOW : ChatFormatting.GRAY;
        return describeState(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_GROUND_UNDERFOOT, state, color);
    }

    public KawakiAbility(AbilityCore<KawakiAbility> core) {
        super(core);
        // Speed and regen use MULTIPLY_BASE, so they scale the base value: 0.25 adds a quarter of
        // base and 1.0 adds the full base again. Punch and fall are flat additions.
        addStatBonus(StatBonus.of(Attributes.f_22279_, KAWAKI_SPEED_UUID, "Kawaki Speed",
                SPEED_BONUS, AttributeModifier.Operation.MULTIPLY_BASE));
        addStatBonus(StatBonus.of(ModAttributes.PUNCH_DAMAGE, KAWAKI_PUNCH_UUID, "Kawaki Strength",
                PUNCH_BONUS, AttributeModifier.Operation.ADDITION));
        addStatBonus(StatBonus.of(ModAttributes.REGEN_RATE, KAWAKI_REGEN_UUID, "Kawaki Regen",
                REGEN_BONUS, AttributeModifier.Operation.MULTIPLY_BASE));
        // This is the only bonus marked fromTier(QUICKSAND_TIER) and unscaled. That sets it apart
        // from the other three, which carry no tier restriction here.
        addStatBonus(StatBonus.of(ModAttributes.FALL_RESISTANCE, KAWAKI_FALL_UUID, "Kawaki Landing",
                FALL_BONUS, AttributeModifier.Operation.ADDITION)
                .fromTier(QUICKSAND_TIER).unscaled());
    }

    @Override
    protected int getMaxTier() {
        // Kept equal to QUICKSAND_TIER, the highest tier the ground lookup is handled for.
        return 2;
    }

    @Override
    protected int getCurrentTier(LivingEntity entity) {
        // The tier is read fresh from the ground on each call, with no caching in this class.
        return SunaAwakenHelper.getGroundTier(entity);
    }
}
