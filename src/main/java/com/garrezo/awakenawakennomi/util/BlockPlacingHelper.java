/*
 * Collects block positions, storing pos.m_7949_() for each one; getBlockList returns the internal
 * list itself, so edits and clear() are visible to every holder.
 */
package com.garrezo.awakenawakennomi.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

public class BlockPlacingHelper {

    private final List<BlockPos> blockList = new ArrayList<>();

    public void addBlockPos(BlockPos pos) {
        this.blockList.add(pos.m_7949_());
    }

    public List<BlockPos> getBlockList() {
        return this.blockList;
    }

    public void clear() {
        this.blockList.clear();
    }
}
