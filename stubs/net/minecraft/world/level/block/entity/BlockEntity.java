// Stand-in for Minecraft 1.20.1's BlockEntity: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Extra data attached to a block position (the stand-in levels hold none; kept for signatures). */
public class BlockEntity {
    protected final BlockPos f_58858_;
    private BlockState blockState;

    public BlockEntity(BlockPos pos, BlockState state) {
        this.f_58858_ = pos;
        this.blockState = state;
    }
}
