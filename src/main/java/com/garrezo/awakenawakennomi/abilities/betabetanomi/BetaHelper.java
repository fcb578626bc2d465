package com.garrezo.awakenawakennomi.abilities.betabetanomi;

import com.garrezo.awakenawakennomi.init.AwakenBlocks;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import xyz.pixelatedw.mineminenomi.init.ModBlocks;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/** Shared helpers for the Beta Beta no Mi abilities. */
public class BetaHelper
{
    /** Whether the user can unlock the Beta Beta no Mi Awakening abilities. */
    public static boolean canUnlock(LivingEntity user)
    {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.BETA_BETA_NO_MI);
    }

    /**
     * Whether the block at the entity's feet or the one below it is Mucus — either the base
     * mod's Mucus or Beta Mucus. Slick Passage keys off this.
     */
    public static boolean isOnMucus(LivingEntity entity)
    {
        // Checking both the feet block and the one below catches Mucus in the entity's own block
        // space as well as Mucus it stands on.
        BlockPos feet = entity.m_20183_();
        return isMucus(entity.m_9236_().m_8055_(feet)) || isMucus(entity.m_9236_().m_8055_(feet.m_7495_()));
    }

    private static boolean isMucus(BlockState state)
    {
        // Either block counts, so Slick Passage works on the base mod's Mucus as well as Beta
        // Mucus.
        return state.m_60713_(ModBlocks.MUCUS.get()) || state.m_60713_(AwakenBlocks.BETA_MUCUS.get());
    }
}
