package com.garrezo.awakenawakennomi.abilities.itoitonomi;

import com.garrezo.awakenawakennomi.init.AwakenBlocks;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Shared predicates for the Ito Ito no Mi ability family.
 */
public class ItoHelper {

    /** Unlock check for the Ito Ito no Mi awakening abilities. */
    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.ITO_ITO_NO_MI);
    }

    /**
     * Non-living entities always give false.
     */
    public static boolean isThreadUser(Entity entity) {
        if (entity instanceof LivingEntity living)
            return DevilFruitCapability.hasDevilFruit(living, ModFruits.ITO_ITO_NO_MI);
        return false;
    }

    /** Whether the state is the awakening's thread terrain block. */
    public static boolean isThreadBlock(BlockState state) {
        // This compares the block and not the state, so every state of the thread block matches.
        return state.m_60734_() == AwakenBlocks.STRING_WEAVE.get();
    }

    /** On threads: feet in the block or standing on it. */
    public static boolean isOnThreads(LivingEntity entity) {
        Level level = entity.m_9236_();
        BlockPos feet = entity.m_20183_();
        // Both the feet position and the block below are checked, so standing inside a thread
        // block or on top of one both count.
        return isThreadBlock(level.m_8055_(feet)) || isThreadBlock(level.m_8055_(feet.m_7495_()));
    }
}
