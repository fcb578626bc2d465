package com.garrezo.awakenawakennomi.events.blocks;

import com.garrezo.awakenawakennomi.init.AwakenBlocks;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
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
 * Restores blocks that were temporarily replaced by string weave. Every replaced block is
 * tracked as an individual {@code pos -> original state} entry and put back once its timer
 * expires. Restoration is throttled (a bounded number of blocks per pass, in insertion order).
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class StringWeaveRestoreHandler {

    /**
     * Caps restores per processed pass. Entries that are due but over the cap wait for the next
     * pass, five ticks later.
     */
    private static final int MAX_RESTORES_PER_TICK = 512;

    private StringWeaveRestoreHandler() {
    }

    private record Pending(BlockState original, long restoreAt) {
    }

    // Per dimension: replaced position -> what was there and when to put it back.
    private static final Map<ResourceKey<Level>, Map<BlockPos, Pending>> PENDING = new HashMap<>();

    /** Tracks a single replaced block so it gets restored once its timer expires. */
    public static void track(ServerLevel level, BlockPos pos, BlockState original, long restoreAt) {
        // With putIfAbsent, the first recorded original and timer win. A later track call for the
        // same position cannot replace the stored original.
        PENDING.computeIfAbsent(level.m_46472_(), key -> new LinkedHashMap<>())
                .putIfAbsent(pos.m_7949_(), new Pending(original, restoreAt));
    }

    /** Immediately puts the given (tracked) positions back in place, skipping their timers. */
    public static void restoreNow(ServerLevel level, Collection<BlockPos> positions) {
        Map<BlockPos, Pending> pending = PENDING.get(level.m_46472_());
        if (pending == null) {
            return;
        }
        for (BlockPos pos : positions) {
            // Positions that are not tracked, or already restored, are skipped without effect.
            Pending entry = pending.remove(pos);
            if (entry != null) {
                restore(level, pos, entry.original());
            }
        }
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

        // Restores are only processed every fifth tick; expired entries keep waiting until then.
        if (level.m_46467_() % 5 != 0) {
            return;
        }

        long now = level.m_46467_();
        int budget = MAX_RESTORES_PER_TICK;
        Iterator<Map.Entry<BlockPos, Pending>> it = pending.entrySet().iterator();
        // Only restores use up the budget. Entries not yet due are stepped over for free, so one
        // pass may walk the whole map.
        while (budget > 0 && it.hasNext()) {
            Map.Entry<BlockPos, Pending> entry = it.next();
            if (entry.getValue().restoreAt() > now) {
                continue;
            }
            // The entry is removed before the restore. If restore skips the position because it no
            // longer holds string weave, the entry is still gone.
            it.remove();
            restore(level, entry.getKey(), entry.getValue().original());
            budget--;
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Server shutdown must never strand a string_weave block in world: anything still pending
        // revert here is flushed immediately.
        for (ServerLevel level : event.getServer().m_129785_()) {
            Map<BlockPos, Pending> pending = PENDING.remove(level.m_46472_());
            if (pending == null) {
                continue;
            }
            // Shutdown restores everything with no budget and no due-time check.
            pending.forEach((pos, entry) -> restore(level, pos, entry.original()));
        }
        PENDING.clear();
    }

    private static void restore(ServerLevel level, BlockPos pos, BlockState original) {
        // Only ever revert something that is still our web. If something else was placed there
        // since, leave it alone rather than clobbering it with the recorded original.
        if (!level.m_8055_(pos).m_60713_(AwakenBlocks.STRING_WEAVE.get())) {
            return;
        }
        level.m_46597_(pos, Block.m_49931_(original, level, pos));
    }
}
