/*
 * Holds block states that are due to be put back at a set time, kept separately for each
 * dimension, and writes them back from the level tick or all at once when the server stops.
 * restoreLater records an entry in that dimension's map, keyed by position. onLevelTick takes out
 * the entries whose time has come. restore then writes the recorded state back.
 */
package com.garrezo.awakenawakennomi.events.blocks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Restores temporarily-swapped block states after a delay.
 *
 * <p>Due blocks are restored bottommost-first, and only into positions that are air at that
 * moment.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class DeferredBlockRestoreHandler {

    private DeferredBlockRestoreHandler() {
    }

    private record Pending(BlockState original, long restoreAt) {
    }

    /**
     * Shared by the tick and shutdown handlers. Each inner LinkedHashMap holds one entry per
     * position, so calling restoreLater again for the same spot replaces its state and time.
     */
    private static final Map<ResourceKey<Level>, Map<BlockPos, Pending>> PENDING = new HashMap<>();

    public static void restoreLater(ServerLevel level, BlockPos pos, BlockState original, long restoreAt) {
        PENDING.computeIfAbsent(level.m_46472_(), key -> new LinkedHashMap<>())
                .put(pos.m_7949_(), new Pending(original, restoreAt));
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) {
            return;
        }

        Map<BlockPos, Pending> pending = PENDING.get(level.m_46472_());
        if (pending == null || pending.isEmpty()) {
            return;
        }

        long now = level.m_46467_();
        List<Map.Entry<BlockPos, Pending>> due = new ArrayList<>();
        Iterator<Map.Entry<BlockPos, Pending>> it = pending.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<BlockPos, Pending> entry = it.next();
            // An entry is due once restoreAt is at or before now: with now at 100, restoreAt 100
            // is restored and 101 waits for a later tick.
            if (entry.getValue().restoreAt() > now) {
                continue;
            }
            due.add(entry);
            // Removing through the iterator keeps the scan valid while it shrinks the map, and it
            // means each entry is attempted exactly once.
            it.remove();
        }

        // Bottommost first, so supporting blocks are back before the blocks resting on them.
        due.sort((a, b) -> Integer.compare(a.getKey().m_123342_(), b.getKey().m_123342_()));

        for (Map.Entry<BlockPos, Pending> entry : due) {
            restore(level, entry.getKey(), entry.getValue().original());
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Flush every pending restore immediately on shutdown.
        for (ServerLevel level : event.getServer().m_129785_()) {
            // The map is removed rather than read, so nothing for this level remains queued after
            // the flush.
            Map<BlockPos, Pending> pending = PENDING.remove(level.m_46472_());
            if (pending == null) {
                continue;
            }
            pending.entrySet().stream()
                    .sorted((a, b) -> Integer.compare(a.getKey().m_123342_(), b.getKey().m_123342_()))
                    .forEach(e -> restore(level, e.getKey(), e.getValue().original()));
        }
        // Also drops maps for any dimension that the loop above did not visit, so no entry carries
        // over past shutdown.
        PENDING.clear();
    }

    private static void restore(ServerLevel level, BlockPos pos, BlockState original) {
        if (!level.m_8055_(pos).m_60795_()) {
            // Because the entry was already removed from the map before this call, a spot found
            // occupied is never retried.
            return; // something occupies the spot now; leave it alone
        }
        level.m_46597_(pos, Block.m_49931_(original, level, pos));
    }
}
