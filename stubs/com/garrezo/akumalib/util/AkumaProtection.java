// Stand-in for akumalib's AkumaProtection: whether an entity may change blocks at a position (MMnM protected areas).
package com.garrezo.akumalib.util;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import xyz.pixelatedw.mineminenomi.api.protection.ProtectedArea;
import xyz.pixelatedw.mineminenomi.data.world.ProtectedAreasData;

public class AkumaProtection {
    /** False on the client, for spectators, and inside a protected area that forbids destroying blocks. */
    public static boolean canAlterBlocksAt(Entity entity, BlockPos pos) {
        if (entity == null || pos == null || entity.m_9236_().m_5776_())
            return false;
        if (entity instanceof Player player && player.m_5833_())
            return false;
        Optional<ProtectedArea> area = ProtectedAreasData.get(entity.m_9236_()).getProtectedArea(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        return area.isEmpty() || area.get().canDestroyBlocks();
    }
}
