// Stand-in for Mine Mine no Mi's BlockTrackerComponent: remembers block positions an ability touched.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class BlockTrackerComponent extends AbilityComponent<IAbility> {
    private final Set<BlockPos> positions = new LinkedHashSet<>();

    public BlockTrackerComponent(IAbility ability) {
        super(ability);
    }

    public void addBlockPos(BlockPos pos) {
        this.positions.add(pos.m_7949_());
    }

    public void clearPositions() {
        this.positions.clear();
    }

    public List<BlockPos> getPositions() {
        return new ArrayList<>(this.positions);
    }

    /** Non-air blocks within radius (horizontal) and height (up and down) of center, skipping blocks in the excluded tag. */
    public List<BlockPos> getNearbyBlockPositions(BlockPos center, Level level, int radius, int height, @Nullable TagKey<Block> exclude) {
        List<BlockPos> out = new ArrayList<>();
        int r2 = radius * radius;
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                if (x * x + z * z > r2)
                    continue;
                for (int y = -height; y <= height; y++) {
                    BlockPos pos = center.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    if (state.m_60795_())
                        continue;
                    if (exclude != null && state.m_204336_(exclude))
                        continue;
                    out.add(pos);
                }
            }
        }
        return out;
    }
}
