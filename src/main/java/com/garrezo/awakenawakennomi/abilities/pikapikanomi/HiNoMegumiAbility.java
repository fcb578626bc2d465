package com.garrezo.awakenawakennomi.abilities.pikapikanomi;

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
 * Pika Pika no Mi: Hi no Megumi ("Sun's Blessing"):
 * <p>Power scales with the ambient light around the user: brighter surroundings mean a faster,
 * stronger user who heals quicker. At full brightness the user gets +25% movement speed, +5 punch
 * damage and a +100% regen rate bonus. Built on {@link ConditionalStatPassiveAbility}, which applies
 * the attribute modifiers per tier.
 * <p>Three tiers (none / half / full); darkness simply turns the bonus off without any penalty.
 */
public class HiNoMegumiAbility extends ConditionalStatPassiveAbility {

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "hi_no_megumi",
            ImmutablePair.of("The brighter the light around the user, the faster, stronger and quicker to heal they get.", null),
            ImmutablePair.of("Darkness gives no bonus but no penalty either", null));

    // Attribute modifier UUIDs of this ability.
    private static final UUID SUN_SPEED_UUID = UUID.fromString("6a1f93c7-0d84-4b52-9e37-b8c25f04a6d1");
    /**
     * Each bonus has its own fixed UUID because attribute modifiers are told apart by UUID. Two
     * bonuses sharing one would clash, and changing one would leave modifiers already on entities
     * under the old id.
     */
    private static final UUID SUN_PUNCH_UUID = UUID.fromString("c38e2705-4b19-4da6-8f70-19e6b3d5028c");
    private static final UUID SUN_REGEN_UUID = UUID.fromString("f4907b16-2c53-4e8a-b105-7d92ea3c6480");

    /** The bonuses at full brightness. */
    private static final double SPEED_BONUS = 0.25;
    /**
     * This bonus is added flat. Speed (0.25) and regen (1.0) use MULTIPLY_BASE, so at full tier
     * they add 25% and 100% of the attribute's base value.
     */
    private static final double PUNCH_BONUS = 5.0;
    /** The regen bonus at full brightness. */
    private static final double REGEN_BONUS = 1.0;

    /** Light ratio thresholds at which the tiers start. */
    private static final float DIM_THRESHOLD = 0.33f;    // start of tier 1
    /**
     * Both bounds are inclusive, so a ratio of exactly 0.66 is already tier 2. On the 0-15 light
     * scale they fall near 5 and 10 (0.33 * 15 = 4.95, 0.66 * 15 = 9.9).
     */
    private static final float BRIGHT_THRESHOLD = 0.66f; // start of tier 2
    /**
     * Must match getMaxTier(), which returns it, and tierFor(), which returns it for the top tier.
     * The light line's label and colour also test against it.
     */
    private static final int BRIGHT_TIER = 2;     // = getMaxTier(): bonus at full strength
    private static final double DIM_TIER_SHARE = 0.5;    // share of the bonus at tier 1 (dim light)

    /**
     * The tooltip values are literals for half and full tier: 12.5/25% speed, 2.5/5 punch, and
     * x1.5/x2 regen, since REGEN_BONUS 1.0 on MULTIPLY_BASE doubles the base. They must be kept in
     * step with the constants by hand.
     */
    public static final RegistryObject<AbilityCore<HiNoMegumiAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "hi_no_megumi",
            "Sun's Blessing",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, HiNoMegumiAbility::new)
                    .addDescriptionLine(DESCRIPTION)
                    .setUnlockCheck(PikaHelper::canUnlock)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/pika/hi_no_megumi.png"))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            (e, a) -> new AbilityStat.Builder(
                                    AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_MOVEMENT_SPEED, 12.5f, 25f)
                                    .withSign("+").withBuff(true).build().getStatDescription(0),
                            (e, a) -> new AbilityStat.Builder(
                                    ModI18nAbilities.DESCRIPTION_STAT_NAME_BONUS_PUNCH_DAMAGE, 2.5f, 5f)
                                    .withSign("+").withBuff(true).build().getStatDescription(BRIGHT_TIER - 1),
                            (e, a) -> new AbilityStat.Builder(
                                    AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_REGEN_RATE, 1.5f, 2f)
                                    .withBuff(true).build().getStatDescription(BRIGHT_TIER - 1),
                            // Trailing line = the user's live light level.
                            HiNoMegumiAbility::describeCurrentLight)
                    .build("awakenawakennomi"));

    /**
     * Light level line with the user's current ambient light and its tier (none / half / full),
     * computed with the same thresholds as {@link #tierFor}.
     */
    private static Component describeCurrentLight(LivingEntity entity, IAbility ability) {
        // Without an entity there is no light to read, so null is returned in place of a line.
        if (entity == null) return null;
        // The user is passed as both arguments, the same call getCurrentTier() makes, so the label
        // and the applied bonus always agree.
        float lit = PikaHelper.getLightRatio(entity, entity);
        int tier = tierFor(lit);
        // The ratio is turned back to the 0-15 scale for display, e.g. 0.5 gives round(7.5) = 8.
        int lumen = Math.round(lit * 15f);
        String state = tier == BRIGHT_TIER ? "full (" + lumen + "/15)"
                : tier == 1 ? "half (" + lumen + "/15)"
                : "none (" + lumen + "/15)";
        ChatFormatting color = tier == BRIGHT_TIER ? ChatFormatting.YELLOW
                : tier == 1 ? ChatFormatting.GOLD : ChatFormatting.GRAY;
        return describeState(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_LIGHT_LEVEL, state, color);
    }

    public HiNoMegumiAbility(AbilityCore<HiNoMegumiAbility> core) {
        super(core);

        addStatBonus(StatBonus.of(Attributes.f_22279_, SUN_SPEED_UUID, "Sun's Blessing Speed",
                SPEED_BONUS, AttributeModifier.Operation.MULTIPLY_BASE));
        addStatBonus(StatBonus.of(ModAttributes.PUNCH_DAMAGE, SUN_PUNCH_UUID, "Sun's Blessing Strength",
                PUNCH_BONUS, AttributeModifier.Operation.ADDITION));
        addStatBonus(StatBonus.of(ModAttributes.REGEN_RATE, SUN_REGEN_UUID, "Sun's Blessing Regen",
                REGEN_BONUS, AttributeModifier.Operation.MULTIPLY_BASE));
    }

    @Override
    protected int getMaxTier() {
        return BRIGHT_TIER;
    }

    @Override
    protected int getCurrentTier(LivingEntity entity) {
        // The tier is recomputed from the current light on every call and nothing is cached, so it
        // follows the light as it changes.
        return tierFor(PikaHelper.getLightRatio(entity, entity));
    }

    /** 0 = no bonus (dark), 1 = dim light, 2 = full bonus (brightly lit). */
    private static int tierFor(float lit) {
        // Tests run from the highest threshold down; swapping them would return tier 1 for bright
        // light. NaN fails both comparisons and yields 0.
        if (lit >= BRIGHT_THRESHOLD) return BRIGHT_TIER;
        if (lit >= DIM_THRESHOLD) return 1;
        return 0;
    }
}
