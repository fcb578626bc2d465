// Stand-in for Minecraft 1.20.1's LevelRenderer: records the block regions marked for re-render.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public class LevelRenderer {
    private final List<int[]> dirtyRegions = new ArrayList<>();

    /** setBlocksDirty(minX, minY, minZ, maxX, maxY, maxZ) */
    public void m_109494_(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        dirtyRegions.add(new int[]{minX, minY, minZ, maxX, maxY, maxZ});
    }
}
