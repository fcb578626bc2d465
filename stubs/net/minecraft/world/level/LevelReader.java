// Stand-in for Minecraft 1.20.1's LevelReader: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public interface LevelReader extends BlockAndTintGetter {
    /** getHeight(Heightmap.Types, x, z): y above the top block counted by that heightmap */
    int m_6924_(Heightmap.Types type, int x, int z);

    /** getHeightmapPos(Heightmap.Types, BlockPos) */
    default BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    /** getSeaLevel() */
    int m_5736_();

    /** isClientSide() */
    boolean m_5776_();

    /** canSeeSky(BlockPos) */
    boolean m_45527_(BlockPos pos);

    /** getMaxLocalRawBrightness(BlockPos) */
    int m_46803_(BlockPos pos);

    /** noCollision(Entity, AABB): no block collision box overlaps the box */
    boolean m_45756_(@Nullable Entity entity, AABB box);

    /** hasChunkAt(BlockPos) */
    default boolean m_46749_(BlockPos pos) {
        return !m_151570_(pos);
    }
}
