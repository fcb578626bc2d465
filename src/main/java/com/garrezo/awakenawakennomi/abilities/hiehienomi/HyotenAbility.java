package com.garrezo.awakenawakennomi.abilities.hiehienomi;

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
 * Hyoten — every frozen or frostbitten enemy nearby makes the user faster,
 * stronger and steadier.
 *
 * <p>
 * The chill tier from {@link HieHelper#getChillTier} (0–2) scales the bonus:
 * one chilled enemy gives the first tier, {@link HieHelper#DEEP_TIER_COUNT} or
 * more the deep tier. If no one nearby is chilled the bonus drops to zero.
 *
 * <p>
 * Attaches four conditional modifiers:
 * <ul>
 * <li><b>Movement speed</b> — +30%.</li>
 * <li><b>Strength</b> — flat +7.0 punch damage.</li>
 * <li><b>Toughness</b> — flat +6.0.</li>
 * <li><b>Knockback resistance</b> — +0.6, deep tier only, unscaled.</li>
 * </ul>
 */
public class HyotenAbility extends ConditionalStatPassiveAbility {

    /**
     * Registered under the id "hyoten", which must match the name passed to registerAbility below.
     */
    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "awakenawakennomi", "hyoten",
            Pair.of("Every frozen or frostbitten enemy nearby makes the user faster, stronger and harder to knock back.", null),
            Pair.of("The more frozen enemies around, the bigger the bonus.", null),
            Pair.of("Gives nothing when no enemy nearby is frozen.", null));

    /**
     * Vanilla attribute modifiers are keyed by UUID, so these four must stay fixed and distinct
     * from each other.
     */
    private static final UUID HYOTEN_SPEED_UUID = UUID.fromString("6f2a91c4-33d8-4b7e-9a10-5c8e2d47b013");
    private static final UUID HYOTEN_PUNCH_UUID = UUID.fromString("b18d5730-c4a2-4e69-81f5-70a3c9ed2846");
    private static final UUID HYOTEN_TOUGHNESS_UUID = UUID.fromString("29c7e6b1-8f40-4da3-b562-1e93af08c7d5");
    private static final UUID HYOTEN_KNOCKBACK_UUID = UUID.fromString("d4903b28-6ae5-41cf-9702-8b31c6f5ad4e");

    private static final double SPEED_BONUS = 0.3; // +30% movement speed
    private static final double PUNCH_BONUS = 7.0; // +7.0 punch (melee strength)
    private static final double TOUGHNESS_BONUS = 6.0; // +6.0 toughness
    private static final double KNOCKBACK_BONUS = 0.6; // +0.6 knockback resistance
    /**
     * Must equal the highest value HieHelper.getChillTier can return (2). Otherwise the deep tier
     * and its knockback bonus would never be reached, or would be reached early.
     */
    private static final int DEEP_TIER = 2; // shared chill-dial value that reaches the extra tier
    /** Share of the max bonus granted at the baseline (partial) tier. */
    private static final double FIRST_TIER_SHARE = 0.5;

    /**
     * The tooltip ranges use a literal 0.5, separate from FIRST_TIER_SHARE. Speed shows +15 to
     * +30, punch +3.5 to +7, toughness +3 to +6, so changing the share means changing these
     * factors too.
     */
    public static final RegistryObject<AbilityCore<HyotenAbility>> INSTANCE = AwakenRegistry.registerAbility("hyoten", "Hyoten",
            (id, name) -> new AbilityCore.Builder<HyotenAbility>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, HyotenAbility::new)
                    .addDescriptionLine(DESCRIPTION)
                    .setUnlockCheck(HieHelper::canUnlock)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/hie/hyoten.png"))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            // Half the bonus at the first tier, the full bonus at the deep tier.
                            (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_MOVEMENT_SPEED, (float) (SPEED_BONUS * 0.5 * 100), (float) (SPEED_BONUS * 100))
                                    .withSign("+").withBuff(true).build().getStatDescription(0),
                            (entity, ability) -> new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_BONUS_PUNCH_DAMAGE, (float) (PUNCH_BONUS * 0.5), (float) PUNCH_BONUS)
                                    .withSign("+").withBuff(true).build().getStatDescription(1),
                            (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_TOUGHNESS, (float) (TOUGHNESS_BONUS * 0.5), (float) TOUGHNESS_BONUS)
                                    .withSign("+").withBuff(true).build().getStatDescription(1),
                            HyotenAbility::describeCurrentField)
                    .build("awakenawakennomi"));

    /** Chill-field readout; the chilled count comes from {@link HieHelper#countChilled}. */
    private static Component describeCurrentField(LivingEntity entity, IAbility ability) {
        // With no entity there is nothing to scan, so no readout line is produced.
        if (entity == null)
            return null;
        int chilled = HieHelper.countChilled(entity);
        // The literal 3 and 1 follow DEEP_TIER_COUNT and the first tier. They need updating if the
        // tier thresholds change.
        ChatFormatting color = chilled >= 3 ? ChatFormatting.AQUA
                : chilled >= 1 ? ChatFormatting.BLUE : ChatFormatting.GRAY;
        return describeState(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_CHILLED_NEARBY,
                Integer.toString(chilled), color);
    }

    public HyotenAbility(AbilityCore<HyotenAbility> core) {
        super(core);

        // MULTIPLY_BASE adds 0.3 of base speed, so 0.1 becomes 0.13 at full strength. The other
        // two bonuses are flat additions.
        this.addStatBonus(StatBonus.of(Attributes.f_22279_, HYOTEN_SPEED_UUID, "Hyoten Speed", SPEED_BONUS, AttributeModifier.Operation.MULTIPLY_BASE));
        this.addStatBonus(StatBonus.of(ModAttributes.PUNCH_DAMAGE, HYOTEN_PUNCH_UUID, "Hyoten Strength", PUNCH_BONUS, AttributeModifier.Operation.ADDITION));
        this.addStatBonus(StatBonus.of(ModAttributes.TOUGHNESS, HYOTEN_TOUGHNESS_UUID, "Hyoten Toughness", TOUGHNESS_BONUS, AttributeModifier.Operation.ADDITION));

        // The footing is a deep-chill perk: zero below the deep tier, flat (unscaled) on top of it.
        this.addStatBonus(StatBonus.of(Attributes.f_22278_, HYOTEN_KNOCKBACK_UUID, "Hyoten Footing", KNOCKBACK_BONUS, AttributeModifier.Operation.ADDITION)
                .fromTier(DEEP_TIER).unscaled());
    }

    @Override protected int getMaxTier() {
        // The maximum tier is the deep tier, so the full bonus is reached only at chill tier 2.
        return DEEP_TIER;
    }

    @Override
    protected int getCurrentTier(LivingEntity entity) {
        // Rescans the area within CHILL_RADIUS on each call. No tier value is stored between
        // calls.
        return HieHelper.getChillTier(entity);
    }

}
