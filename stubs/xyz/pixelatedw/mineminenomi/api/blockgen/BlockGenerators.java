// Stand-in for Mine Mine no Mi's BlockGenerators: shapes (sets of positions) a block placer fills.
package xyz.pixelatedw.mineminenomi.api.blockgen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

public class BlockGenerators {

    @FunctionalInterface
    public interface IBlockGenerator {
        List<BlockPos> positions(BlockPos center, int size);
    }

    /** A cube of side 2*size+1 around the center. */
    public static final IBlockGenerator CUBE = (center, size) -> {
        List<BlockPos> out = new ArrayList<>();
        for (int x = -size; x <= size; x++)
            for (int y = -size; y <= size; y++)
                for (int z = -size; z <= size; z++)
                    out.add(center.m_7918_(x, y, z));
        return out;
    };
}
