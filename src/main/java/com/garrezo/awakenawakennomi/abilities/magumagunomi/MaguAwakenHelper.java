/*
 * Terrain heat, gauge lookup, tier colours and the Magma Coating lock for the Magu Magu no Mi
 * awakening. Gauge readers such as KagutsuchiAbility use getHeatGauge or getHeatRatio, turn heat
 * into a 0-4 tier with heatTier, and colour overlays with tierColour. Abilities that must not run
 * alongside Magma Coating refuse use through requiresNoMagmaCoating, then call
 * setMagmaCoatingDisabled with true on start and false on end.
 */
package com.garrezo.awakenawakennomi.abilities.magumagunomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import xyz.pixelatedw.mineminenomi.abilities.magu.MagmaCoatingAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Shared stuff for the Magu Magu no Mi awakening: reads a heat tier off the terrain (hot blocks at or
 * below the player's feet, being in lava reads hotter), looks up the Netsuryo gauge from {@link NetsuryoAbility},
 * and checks whether the magma coating is active so the two don't stack.
 */
public class MaguAwakenHelper {

    private MaguAwakenHelper() {}

    /**
     * Block set that isHot checks membership against; the check compares blocks, not block states.
     */
    private static final Set<Block> HOT_BLOCKS = Set.of(
            Blocks.f_50450_,
            Blocks.f_50137_,
            Blocks.f_152597_,
            Blocks.f_50730_,
            Blocks.f_152496_,
            Blocks.f_50353_,
            Blocks.f_49991_,
            Blocks.f_50083_
    );

    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.MAGU_MAGU_NO_MI);
    }

    /**
     * Returns 0 for a null entity, 2 when m_20077_ is true, 1 when the block at the feet or the
     * one below is in HOT_BLOCKS, else 0.
     */
    public static int getHeatTier(LivingEntity entity) {
        if (entity == null) return 0;
        if (entity.m_20077_()) return 2;

        Level level = entity.m_9236_();
        BlockPos feet = entity.m_20183_();
        BlockState atFeet = level.m_8055_(feet);
        BlockState below = level.m_8055_(feet.m_7495_());

        if (isHot(atFeet) || isHot(below)) return 1;
        return 0;
    }

    private static boolean isHot(BlockState state) {
        return HOT_BLOCKS.contains(state.m_60734_());
    }

    /**
     * One colour per overlay tier; index equals the heatTier result.
     */
    private static final Color[] TIER_COLOURS = {
            new Color(0x1A, 0x10, 0x08),
            new Color(0x3A, 0x06, 0x03),
            new Color(0x87, 0x01, 0x01),
            new Color(0xDB, 0x09, 0x04),
            new Color(0xFC, 0x89, 0x09)
    };

    /** Overlay tier for a gauge heat value: 0 when empty, otherwise 1-4 in steps of 25. */
    public static int heatTier(float heat) {
        // Zero or negative heat maps to tier 0, the only way to get it.
        if (heat <= 0F) {
            return 0;
        }
        float step = 25F;
        // Any positive heat is at least tier 1 and anything above 75 is tier 4: 0.1 gives
        // ceil(0.004) = 1, 60 gives ceil(2.4) = 3, and 130 gives ceil(5.2) = 6, held to 4.
        return Mth.m_14045_((int) Math.ceil(heat / step), 1, 4);
    }

    public static Color tierColour(int tier) {
        // Out-of-range tiers are bounded to the first or last colour instead of throwing.
        return TIER_COLOURS[Mth.m_14045_(tier, 0, TIER_COLOURS.length - 1)];
    }

    /**
     * Returns null when the capability is missing or Netsuryo isn't among the passives.
     */
    public static NetsuryoAbility getHeatGauge(LivingEntity entity) {
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        if (props == null) return null;
        return (NetsuryoAbility) props.getPassiveAbility((AbilityCore) NetsuryoAbility.INSTANCE.get());
    }

    public static float getHeatRatio(LivingEntity entity) {
        NetsuryoAbility gauge = getHeatGauge(entity);
        return gauge == null ? 0F : gauge.getHeatRatio();
    }

    /**
     * The coating counts only when it is equipped and continuous.
     */
    public static boolean isMagmaCoatingActive(LivingEntity entity) {
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        if (props == null) return false;
        MagmaCoatingAbility coating = (MagmaCoatingAbility) props.getEquippedAbility((AbilityCore) MagmaCoatingAbility.INSTANCE.get());
        return coating != null && coating.isContinuous();
    }

    public static Result requiresNoMagmaCoating(LivingEntity entity, IAbility ability) {
        if (isMagmaCoatingActive(entity)) {
            return Result.fail(Component.m_237115_("awakenawakennomi.ability.magma_coating_active"));
        }
        return Result.success();
    }

    /**
     * The disabled branch uses ticks as the length; the enable branch ignores ticks and does
     * nothing while AbilityHelper.isWeakenedByKairosekiOrWater is true, so the coating then stays
     * disabled.
     */
    public static void setMagmaCoatingDisabled(LivingEntity entity, boolean disabled, int ticks) {
        if (disabled) {
            AbilityHelper.disableAbilities(entity, ticks, MaguAwakenHelper::isMagmaCoating);
        } else if (!AbilityHelper.isWeakenedByKairosekiOrWater(entity)) {
            AbilityHelper.enableAbilities(entity, MaguAwakenHelper::isMagmaCoating);
        }
    }

    /**
     * Matches by core identity, so only Magma Coating is affected by the disable and enable calls.
     */
    private static boolean isMagmaCoating(IAbility ability) {
        return ability.getCore() == MagmaCoatingAbility.INSTANCE.get();
    }
}
