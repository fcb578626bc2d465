// Stand-in for Mine Mine no Mi's SunaHelper: wetness check and draining of water around an entity.
package xyz.pixelatedw.mineminenomi.abilities.suna;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class SunaHelper {
    /** In water or carrying the WET effect. */
    public static boolean isWet(LivingEntity entity) {
        return entity.m_20069_() || entity.m_21023_(ModEffects.WET.get());
    }

    /** Replaces every water block in a box (dx, dy, dz half-sizes) around the entity with air. */
    public static void drainLiquids(LivingEntity entity, int dx, int dy, int dz) {
        Level level = entity.m_9236_();
        BlockPos center = entity.m_20183_();
        for (int x = -dx; x <= dx; x++)
            for (int y = -dy; y <= dy; y++)
                for (int z = -dz; z <= dz; z++) {
                    BlockPos pos = center.m_7918_(x, y, z);
                    if (level.m_8055_(pos).m_60713_(Blocks.f_49990_))
                        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                }
    }
}
