// Stand-in for Minecraft 1.20.1's Heightmap: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public static enum Types {
        WORLD_SURFACE_WG(s -> !s.m_60795_()),
        WORLD_SURFACE(s -> !s.m_60795_()),
        OCEAN_FLOOR_WG(s -> s.m_280555_()),
        OCEAN_FLOOR(s -> s.m_280555_()),
        MOTION_BLOCKING(s -> s.m_280555_() || !s.m_60819_().m_76178_()),
        MOTION_BLOCKING_NO_LEAVES(s -> (s.m_280555_() || !s.m_60819_().m_76178_()) && !Blocks.isInTagName(s.m_60734_(), "minecraft:leaves"));

        private final Predicate<BlockState> isOpaque;

        Types(Predicate<BlockState> isOpaque) {
            this.isOpaque = isOpaque;
        }

        /** isOpaque(): which blocks count for this heightmap */
        public Predicate<BlockState> m_64299_() {
            return isOpaque;
        }
    }
}
