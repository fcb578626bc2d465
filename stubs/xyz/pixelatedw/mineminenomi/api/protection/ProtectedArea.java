// Stand-in for Mine Mine no Mi's ProtectedArea: a box of the world where some ability effects are restricted.
package xyz.pixelatedw.mineminenomi.api.protection;

import net.minecraft.core.BlockPos;

public class ProtectedArea {
    private final BlockPos min;
    private final BlockPos max;
    private boolean destroyBlocks;
    private boolean allowAbilities = true;

    public ProtectedArea(BlockPos min, BlockPos max) {
        this.min = min;
        this.max = max;
    }

    public boolean isInside(int x, int y, int z) {
        return x >= this.min.m_123341_() && x <= this.max.m_123341_() && y >= this.min.m_123342_() && y <= this.max.m_123342_()
                && z >= this.min.m_123343_() && z <= this.max.m_123343_();
    }

    public boolean canDestroyBlocks() {
        return this.destroyBlocks;
    }

    public boolean canUseAbilities() {
        return this.allowAbilities;
    }
}
