// Stand-in for Minecraft 1.20.1's LevelHeightAccessor: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/** Vertical extent of a level: y from -64 (inclusive) to 320 (exclusive), like the overworld. */
public interface LevelHeightAccessor {
    /** getHeight() */
    default int m_141928_() { return 384; }

    /** getMinBuildHeight() */
    default int m_141937_() { return -64; }

    /** getMaxBuildHeight() */
    default int m_151558_() { return m_141937_() + m_141928_(); }

    /** isOutsideBuildHeight(BlockPos) */
    default boolean m_151570_(BlockPos pos) { return m_151562_(pos.m_123342_()); }

    /** isOutsideBuildHeight(int) */
    default boolean m_151562_(int y) { return y < m_141937_() || y >= m_151558_(); }
}
