// Stand-in for Mine Mine no Mi's WaxBlock: a plain solid wax block.
package xyz.pixelatedw.mineminenomi.blocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class WaxBlock extends Block {
    public WaxBlock() {
        super(BlockBehaviour.Properties.m_284310_());
    }
}
