package com.garrezo.awakenawakennomi.abilities.sunasunanomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import xyz.pixelatedw.mineminenomi.abilities.suna.SunaHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModBlocks;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

public class SunaAwakenHelper {
    /**
     * getMoistureTier returns these numbers as literals. getGroundTier uses the same 0–2 numbers
     * for ground kind, not moisture.
     */
    public static final int MOISTURE_SOAKED = 2;
    public static final int MOISTURE_WET = 1;
    public static final int MOISTURE_DRY = 0;

    private SunaAwakenHelper() {
    }

    /**
     * Unlock check for the Suna Suna no Mi awakening abilities.
     */
    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.SUNA_SUNA_NO_MI);
    }

    public static boolean isQuicksand(BlockState state) {
        // Compares only the block, so every state of that block counts.
        return state.m_60734_() == ModBlocks.SUNA_SAND.get();
    }

    /**
     * Any block counted as sand: the sand block tag plus a few specific vanilla blocks.
     */
    public static boolean isSandBlock(BlockState state) {
        return state.m_204336_(BlockTags.f_13029_)
                || state.m_60734_() == Blocks.f_50062_
                || state.m_60734_() == Blocks.f_50394_
                || state.m_60734_() == Blocks.f_50471_
                || state.m_60734_() == Blocks.f_50473_;
    }

    /**
     * The kind of ground the entity stands on, checked at the feet and one block below.
     * <ul>
     *   <li>{@code 2} — quicksand.</li>
     *   <li>{@code 1} — any other sand block.</li>
     *   <li>{@code 0} — anything else.</li>
     * </ul>
     */
    public static int getGroundTier(LivingEntity entity) {
        Level level = entity.m_9236_();
        BlockPos feet = entity.m_20183_();
        BlockState atFeet = level.m_8055_(feet);
        BlockState below = level.m_8055_(feet.m_7495_());
        // Quicksand is checked first, so quicksand in either spot outranks plain sand in the
        // other.
        if (isQuicksand(atFeet) || isQuicksand(below)) {
            return 2;
        }
        if (isSandBlock(atFeet) || isSandBlock(below)) {
            return 1;
        }
        return 0;
    }

    /**
     * How much moisture the target currently carries:
     * <ul>
     *   <li>{@code 2} — in water or under water.</li>
     *   <li>{@code 1} — {@link SunaHelper#isWet(LivingEntity) wet}.</li>
     *   <li>{@code 0} — dry.</li>
     * </ul>
     */
    public static int getMoistureTier(LivingEntity target) {
        // Standing in or under water counts as soaked before the wet check runs.
        if (target.m_20069_() || target.m_5842_()) {
            return 2;
        }
        return SunaHelper.isWet(target) ? 1 : 0;
    }

    /**
     * The caster's equipped Sabaku no Okoku when it is currently continuous, or
     * {@code null} otherwise.
     */
    public static SabakuNoOkokuAbility getActiveKingdom(LivingEntity entity) {
        // An entity without ability data is treated the same as one without an active kingdom.
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        if (props == null) {
            return null;
        }
        SabakuNoOkokuAbility kingdom = props.getEquippedAbility(SabakuNoOkokuAbility.INSTANCE.get());
        // An equipped but inactive kingdom also gives null, and the sweep then harvests nothing.
        return kingdom != null && kingdom.isContinuous() ? kingdom : null;
    }
}
