// Stand-in for Mine Mine no Mi's SimpleBlockPlacer: fills a generated shape with one block, through NuWorld's rules.
package xyz.pixelatedw.mineminenomi.api.blockgen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import xyz.pixelatedw.mineminenomi.api.NuWorld;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;

public class SimpleBlockPlacer {
    @Nullable
    private BlockState block;
    @Nullable
    private BlockProtectionRule rule;
    private int size = 1;
    private int flags = 3;
    private Predicate<BlockPos> positionPredicate = p -> true;

    public SimpleBlockPlacer setBlock(BlockState block) {
        this.block = block;
        return this;
    }

    public SimpleBlockPlacer setRule(BlockProtectionRule rule) {
        this.rule = rule;
        return this;
    }

    public SimpleBlockPlacer setSize(int size) {
        this.size = size;
        return this;
    }

    public SimpleBlockPlacer setPositionPredicate(Predicate<BlockPos> predicate) {
        this.positionPredicate = predicate;
        return this;
    }

    /** Places the block at every position of the shape that passes the predicate; returns the changed positions. */
    public List<BlockPos> generate(Level level, BlockPos center, BlockGenerators.IBlockGenerator generator) {
        List<BlockPos> placed = new ArrayList<>();
        if (this.block == null)
            return placed;
        for (BlockPos pos : generator.positions(center, this.size)) {
            if (!this.positionPredicate.test(pos))
                continue;
            if (NuWorld.setBlockState(level, pos, this.block, this.flags, this.rule))
                placed.add(pos);
        }
        return placed;
    }
}
