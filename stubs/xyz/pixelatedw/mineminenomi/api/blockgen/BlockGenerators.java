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

    /** A sphere of radius size around the center. */
    public static final IBlockGenerator SPHERE = (center, size) -> {
        List<BlockPos> out = new ArrayList<>();
        for (BlockPos p : CUBE.positions(center, size)) {
            int dx = p.m_123341_() - center.m_123341_(), dy = p.m_123342_() - center.m_123342_(), dz = p.m_123343_() - center.m_123343_();
            if (dx * dx + dy * dy + dz * dz <= size * size)
                out.add(p);
        }
        return out;
    };
}
