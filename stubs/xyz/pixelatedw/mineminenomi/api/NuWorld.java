// Stand-in for Mine Mine no Mi's NuWorld: block changes made by abilities, honouring protection rules and protected areas.
package xyz.pixelatedw.mineminenomi.api;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.api.protection.ProtectedArea;
import xyz.pixelatedw.mineminenomi.data.world.ProtectedAreasData;

public class NuWorld {

    /** Sets the block when the rule allows replacing the current one and no protected area forbids it. */
    public static boolean setBlockState(Entity entity, BlockPos pos, BlockState state, int flags, @Nullable BlockProtectionRule rule) {
        return setBlockState(entity.m_9236_(), pos, state, flags, rule);
    }

    public static boolean setBlockState(Level level, BlockPos pos, BlockState state, int flags, @Nullable BlockProtectionRule rule) {
        if (level.m_5776_())
            return false;
        BlockState current = level.m_8055_(pos);
        if (rule != null && rule.isBanned(current))
            return false;
        ProtectedArea area = ProtectedAreasData.get(level).getProtectedArea(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).orElse(null);
        if (area != null && !area.canDestroyBlocks())
            return false;
        return level.m_7731_(pos, state, flags);
    }
}
