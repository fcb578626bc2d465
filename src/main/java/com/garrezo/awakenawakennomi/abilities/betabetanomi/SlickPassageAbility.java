/*
 * Grants ground-dependent attribute bonuses. getCurrentTier reports 1 whenever BetaHelper finds
 * Mucus at or just under the user's feet and 0 otherwise, and the ConditionalStatPassiveAbility
 * base holds the two stat bonuses the constructor registers. The tooltip shows the bonuses as
 * fixed figures plus a live line naming the ground underfoot, which uses the same Mucus check.
 */
package com.garrezo.awakenawakennomi.abilities.betabetanomi;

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

/**
 * Passive: while the user stands on Mucus their movement speed is raised by {@value #SPEED_BONUS}
 * of its base value and they gain {@value #KNOCKBACK_BONUS} knockback resistance. Off Mucus
 * nothing changes.
 */
public class SlickPassageAbility extends ConditionalStatPassiveAbility
{
    /**
     * Fixed, distinct ids keep the two modifiers from being mistaken for each other or for another
     * modifier on the same attribute.
     */
    private static final UUID SPEED_UUID = UUID.fromString("a61f2d84-3c07-4b95-8e1a-f40b62d7c913");
    private static final UUID KNOCKBACK_UUID = UUID.fromString("0e84b7c2-95d1-4a3f-b6e8-2c71d0f4a58b");

    /** Movement speed bonus on Mucus, as a multiple of the base value. */
    private static final double SPEED_BONUS = 0.5;
    /** Knockback resistance added while on Mucus. */
    private static final double KNOCKBACK_BONUS = 1;

    /**
     * The tooltip figures 50 and 100 are literals, not derived from SPEED_BONUS and
     * KNOCKBACK_BONUS. A base multiple of 0.5 reads as +50% and an addition of 1 as +100%, so
     * changing either constant means editing these numbers by hand.
     */
    public static final RegistryObject<AbilityCore<SlickPassageAbility>> INSTANCE = AwakenRegistry.registerAbility("slick_passage", "Slick Passage",
            (rl, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", rl,
                        ImmutablePair.of("On Mucus the user slides around way faster and can't be knocked back.", null));
                return new AbilityCore.Builder(rl, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, SlickPassageAbility::new)
                        .addDescriptionLine(desc)
                        .setUnlockCheck(BetaHelper::canUnlock)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/beta/slick_passage.png"))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_MOVEMENT_SPEED, 50.0F, 50.0F)
                                        .withSign("+").withBuff(true).build().getStatDescription(0),
                                (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_KNOCKBACK_RESISTANCE, 100.0F, 100.0F)
                                        .withSign("+").withBuff(true).build().getStatDescription(0),
                                SlickPassageAbility::describeCurrentGround)
                        .build("awakenawakennomi");
            });

    /** Live readout of whether the user is currently on Mucus. */
    private static Component describeCurrentGround(LivingEntity entity, IAbility ability)
    {
        // Without an entity there is no position to test, so this returns null rather than calling
        // isOnMucus on null.
        if (entity == null)
            return null;
        boolean onMucus = BetaHelper.isOnMucus(entity);
        // For example, standing on Beta Mucus gives "mucus" in green, while on stone it gives
        // "none" in gray.
        return describeState(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_GROUND_UNDERFOOT,
                onMucus ? "mucus" : "none", onMucus ? ChatFormatting.GREEN : ChatFormatting.GRAY);
    }

    /**
     * With MULTIPLY_BASE the speed gain is 0.5 times the base value, not the current one. A base
     * of 0.1 adds 0.05, giving 0.15 before other modifiers, and other speed boosts do not enlarge
     * this gain.
     */
    public SlickPassageAbility(AbilityCore<SlickPassageAbility> core)
    {
        super(core);

        // Tiers: off Mucus (0) and on it (1); the bonuses below add movement speed and knockback resistance.
        addStatBonus(StatBonus.of(Attributes.f_22279_, SPEED_UUID, "Slick Passage Speed", SPEED_BONUS, AttributeModifier.Operation.MULTIPLY_BASE));
        // An addition of 1 reaches vanilla's full-resistance ceiling for knockback resistance, so
        // on Mucus knockback is cancelled entirely.
        addStatBonus(StatBonus.of(Attributes.f_22278_, KNOCKBACK_UUID, "Slick Passage Footing", KNOCKBACK_BONUS, AttributeModifier.Operation.ADDITION));
    }

    @Override
    protected int getCurrentTier(LivingEntity entity)
    {
        // This is re-evaluated on every call, so stepping off Mucus drops the tier to 0 at the
        // next check.
        return BetaHelper.isOnMucus(entity) ? 1 : 0;
    }
}
