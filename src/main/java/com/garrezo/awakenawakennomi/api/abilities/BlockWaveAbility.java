package com.garrezo.awakenawakennomi.api.abilities;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;

/**
 * Generic engine for effects that process blocks in a wave spreading
 * outward from a fixed centre over several ticks.
 *
 * <p>Columns are pre-baked and sorted by distance from the centre, then
 * processed with a per-tick block budget. Each column is handled either
 * through a vertical window, its surface block only, or its terrain crust.
 * Subclasses implement {@code canAffectBlock} and {@code processBlock} and
 * may override the optional hooks for sound, particles and lifecycle events.
 */
public abstract class BlockWaveAbility extends Ability {

    /** Block flags for setBlock: {@code 2 | 16} (send to clients, skip neighbour shape updates). */
    protected static final int SET_BLOCK_FLAGS = 18;

    /** Maximum number of blocks to inspect vertically when searching for the crust in {@code followTerrain} mode. */
    private static final int MAX_COLUMN_SCAN = 128;

    // ---- Configuration (set in subclass constructor) ----

    /** Horizontal radius reached when the wave is fully open, in blocks. */
    protected int waveRadius = 80;

    /** Vertical depth under each column that the wave processes, in blocks. Ignored when {@link #surfaceOnly} or {@link #followTerrain} is true. */
    protected int waveDepth = 34;

    /** Block (or surface block) operations performed per server tick. */
    protected int blocksPerTick = 20_000;

    /**
     * Inner safety radius (squared) — columns within this radius are NEVER
     * pre-baked as wave targets, independently of {@link #waveRadius}.
     *
     * <p>Default 9 keeps a radius-3 circle around the centre untouched.
     */
    protected int innerSafeRadiusSq = 9;

    /** If true, iterate only the column's surface block (no depth descent). Default = false (descend {@link #waveDepth}). */
    protected boolean surfaceOnly = false;

    /**
     * If true, ignore the {@code waveDepth} window and instead start from the
     * column's surface given by {@link Heightmap.Types#WORLD_SURFACE}, then
     * process downward until {@link #crustDepth} crust blocks
     * (see {@link #countsTowardsCrust}) have been counted.
     *
     * <p>Takes precedence over {@link #surfaceOnly}.
     */
    protected boolean followTerrain = false;

    /** Number of crust blocks to process per column when {@link #followTerrain} is true. Default 7. */
    protected int crustDepth = 7;

    // ---- Runtime ----

    private int[] columnsX;
    /**
     * Parallel to columnsX: index i of both arrays is one column offset. columnsX being null is
     * what marks the wave as inactive.
     */
    private int[] columnsZ;
    /**
     * The next column to process. It equals the array length once every column is done.
     */
    private int columnIndex;
    private BlockPos waveCenter;
    private int waveSoundTick;
    private boolean waveComplete;

    protected BlockWaveAbility(AbilityCore<? extends IAbility> core) {
        super(core);
    }

    // ---- Required subclass hooks ----

    /**
     * Decide whether the wave should affect the given block.
     */
    protected abstract boolean canAffectBlock(LivingEntity caster, BlockPos pos, BlockState state);

    /**
     * Apply the per-block transformation.
     */
    protected abstract void processBlock(LivingEntity caster, BlockPos pos, BlockState state);

    // ---- Optional subclass hooks ----

    /** Called once at the start of each column, before its blocks are processed. */
    protected void onColumnStart(LivingEntity caster, int worldX, int worldZ, int xzDistSq) {
    }

    /** Called once per tick after the column scan, with the squared distance of the latest processed column. */
    protected void onFrontierTick(LivingEntity caster, int frontierDistSq) {
    }

    /**
     * Whether a non-air block increments the crust counter in
     * {@link #followTerrain} mode. Default: every non-air block. Override to
     * ignore blocks such as tree trunks or leaves so the crust descent
     * reaches the actual ground.
     */
    protected boolean countsTowardsCrust(BlockState state) {
        // Air is already short-circuited by the engine. Liquids also count
        // as crust by default.
        return !state.m_60795_();
    }

    /**
     * Called once when the wave has processed every column.
     */
    protected void onWaveComplete(LivingEntity caster) {
    }

    /**
     * Called from {@link #stopWave} before the wave state is cleared. Use to
     * release any internal state tied to the wave.
     */
    protected void onWaveCleanup(LivingEntity caster) {
    }

    /**
     * Resolve an entity by its {@link java.util.UUID} inside the caster's
     * level. Returns {@code null} if the entity is gone or dead, so callers
     * can store UUIDs across ticks instead of entity references.
     */
    protected final LivingEntity findEntityByUuid(LivingEntity caster, java.util.UUID id) {
        // Also returns null on the client side, since only a ServerLevel is searched.
        if (caster.m_9236_() instanceof ServerLevel sl) {
            Entity e = sl.m_8791_(id);
            if (e instanceof LivingEntity le && le.m_6084_()) return le;
        }
        return null;
    }

    /** Sound emitted by the wave as it progresses. {@code null} = silent. */
    protected SoundEvent getWaveTickSound() {
        return null;
    }

    /**
     * Spawn particles at the wave's current frontier. {@code frontierRadius} is
     * the integer XZ radius of the most recently processed column.
     */
    protected void spawnFrontierParticles(LivingEntity caster, BlockPos center, int frontierRadius) {
    }

    // ---- Public API for the orchestrator ----

    /** Whether one of the subclass's charge components is charging (e.g. the wind-up before the wave). */
    public boolean isCharging() {
        for (AbilityComponent<?> component : this.getComponents()) {
            // Any charging ChargeComponent counts, not only a specific one.
            if (component instanceof ChargeComponent charge && charge.isCharging()) return true;
        }
        return false;
    }

    /** Whether a wave has been prepared and not stopped. */
    protected final boolean isWaveActive() {
        // Stays true after the wave completes, until stopWave.
        return columnsX != null;
    }

    /** Whether the wave has finished its full radius sweep. */
    protected final boolean isWaveDone() {
        return waveComplete;
    }

    /** XZ centre of the wave, or {@code null} if not started. */
    protected final BlockPos getWaveCenter() {
        return waveCenter;
    }

    /** Index in the columns array of the next column to process. */
    protected final int getWaveProgress() {
        return columnIndex;
    }

    /** Total number of columns pre-baked for this wave. {@code 0} if not started. */
    protected final int getWaveColumnsTotal() {
        return columnsX == null ? 0 : columnsX.length;
    }

    /**
     * Initialize the wave. Pre-bakes every (x, z) column in radius, sorted
     * from centre to edge so iterating with a multi-column-per-tick budget
     * still produces a clean visually coherent expansion.
     */
    protected final void prepareWave(LivingEntity caster, BlockPos center) {
        // Returns before touching any state, so an earlier wave is left as it was.
        if (caster.m_9236_().m_5776_()) return;
        int r = waveRadius;
        int rSq = r * r;
        List<int[]> columns = new ArrayList<>();
        for (int x = -r; x <= r; x++) {
            for (int z = -r; z <= r; z++) {
                int distSq = x * x + z * z;
                // Keeps the ring between the safe radius and waveRadius. With radius 80 and inner
                // 9, (2,2) at 8 and (3,0) at 9 are excluded, while (3,1) at 10 and (80,0) at 6400
                // are kept. A radius of 3 or less with the default inner value bakes no columns,
                // and the first tick simply completes the wave.
                if (distSq <= rSq && distSq > innerSafeRadiusSq) {
                    columns.add(new int[]{x, z, distSq});
                }
            }
        }
        // Closest columns first so the wave visually expands outward.
        columns.sort(Comparator.comparingInt(c -> c[2]));
        // List.sort is stable, so columns at equal distance keep their x-then-z scan order.
        columnsX = new int[columns.size()];
        columnsZ = new int[columns.size()];
        for (int i = 0; i < columns.size(); i++) {
            columnsX[i] = columns.get(i)[0];
            columnsZ[i] = columns.get(i)[1];
        }
        // Calling this again restarts from scratch without firing onWaveCleanup.
        columnIndex = 0;
        waveCenter = center;
        waveSoundTick = 0;
        waveComplete = false;
    }

    /**
     * Process columns for one game tick until about {@link #blocksPerTick}
     * blocks have been handled. The {@code onFrontierTick} hook fires once
     * at the end, with the squared XZ distance of the latest column processed.
     */
    protected final void tickWave(LivingEntity caster) {
        if (columnsX == null) return;
        if (caster.m_9236_().m_5776_()) return;

        int rSq = waveRadius * waveRadius;

        int processed = 0;
        int maxXZDistSqThisTick = -1;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        BlockPos center = waveCenter;

        // The budget is checked only before a column starts. The last column of a tick therefore
        // always finishes and can overshoot blocksPerTick by up to one column.
        while (processed < blocksPerTick && columnIndex < columnsX.length) {
            int x = columnsX[columnIndex];
            int z = columnsZ[columnIndex];
            int xzDistSq = x * x + z * z;
            // Columns are sorted, so the last value assigned is the farthest one this tick.
            maxXZDistSqThisTick = xzDistSq;
            int worldX = center.m_123341_() + x;
            int worldZ = center.m_123343_() + z;

            onColumnStart(caster, worldX, worldZ, xzDistSq);

            if (followTerrain) {
                processed += processTerrainColumn(caster, worldX, worldZ);
            } else if (surfaceOnly) {
                // The search is anchored at the centre's Y, not the column's own terrain, so
                // ground more than 4 above or 8 below it is missed. Each column counts as one
                // block whether or not a surface is found.
                BlockPos surface = findSurfaceBlock(caster, new BlockPos(worldX, center.m_123342_(), worldZ));
                if (surface != null) {
                    BlockState state = caster.m_9236_().m_8055_(surface);
                    if (canAffectBlock(caster, surface, state))
                        processBlock(caster, surface, state);
                }
                processed++;
            } else {
                // Caps the depth window to the sphere. With radius 80 and a column at distSq 3600,
                // sqrt(2800) gives 52, yMin is max(-33,-52) = -33 and yMax is 52, so 86 blocks. At
                // the rim (6400) only y=0 is scanned.
                int yMaxFromSphere = (int) Math.sqrt(rSq - xzDistSq);
                int yMin = Math.max(-waveDepth + 1, -yMaxFromSphere);
                int yMax = Math.min(waveRadius, yMaxFromSphere);
                for (int y = yMin; y <= yMax; y++) {
                    cursor.m_122178_(worldX, center.m_123342_() + y, worldZ);
                    BlockState state = caster.m_9236_().m_8055_(cursor);
                    if (canAffectBlock(caster, cursor, state))
                        processBlock(caster, cursor.m_7949_(), state);
                    processed++;
                }
            }
            columnIndex++;
        }

        // Periodic sound, louder as the wave progresses.
        waveSoundTick++;
        SoundEvent sound = getWaveTickSound();
        // Plays every 10th call. Volume rises from 1.5 to 3.0 with progress (2.25 at half) and
        // pitch varies from 0.7 to 1.0. The sound keeps playing at full volume after completion
        // while the caller keeps ticking.
        if (sound != null && (waveSoundTick % 10 == 0)) {
            float progress = (float) columnIndex / (float) columnsX.length;
            caster.m_9236_().m_5594_(null, center, sound, SoundSource.PLAYERS,
                    1.5f + progress * 1.5f,
                    0.7f + caster.m_9236_().f_46441_.m_188501_() * 0.3f);
        }

        // A value of -1 means no column ran this call, for example after completion, so the
        // frontier hooks are skipped.
        if (maxXZDistSqThisTick >= 0) {
            int frontierRadius = (int) Math.sqrt(maxXZDistSqThisTick);
            spawnFrontierParticles(caster, center, frontierRadius);
            onFrontierTick(caster, maxXZDistSqThisTick);
        }

        // The flag makes onWaveComplete fire only once per prepareWave.
        if (!waveComplete && columnIndex >= columnsX.length) {
            waveComplete = true;
            onWaveComplete(caster);
        }
    }

    /**
     * Process every remaining column whose squared distance from the wave
     * centre is {@code <= maxDistSq}, without a per-tick block budget.
     */
    protected final void tickWaveUpToDistance(LivingEntity caster, int maxDistSq) {
        if (columnsX == null) return;
        if (caster.m_9236_().m_5776_()) return;

        int rSq = waveRadius * waveRadius;

        int maxXZDistSqThisTick = -1;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        BlockPos center = waveCenter;

        while (columnIndex < columnsX.length) {
            int x = columnsX[columnIndex];
            int z = columnsZ[columnIndex];
            int xzDistSq = x * x + z * z;
            // Relies on the distance sort: the first column beyond maxDistSq ends the call, and
            // columns exactly at maxDistSq are included. A maxDistSq of 400 covers everything out
            // to radius 20.
            if (xzDistSq > maxDistSq) break;
            maxXZDistSqThisTick = xzDistSq;
            int worldX = center.m_123341_() + x;
            int worldZ = center.m_123343_() + z;

            onColumnStart(caster, worldX, worldZ, xzDistSq);

            if (followTerrain) {
                // The count is ignored because this method has no budget.
                processTerrainColumn(caster, worldX, worldZ);
            } else if (surfaceOnly) {
                BlockPos surface = findSurfaceBlock(caster, new BlockPos(worldX, center.m_123342_(), worldZ));
                if (surface != null) {
                    BlockState state = caster.m_9236_().m_8055_(surface);
                    if (canAffectBlock(caster, surface, state))
                        processBlock(caster, surface, state);
                }
            } else {
                int yMaxFromSphere = (int) Math.sqrt(rSq - xzDistSq);
                int yMin = Math.max(-waveDepth + 1, -yMaxFromSphere);
                int yMax = Math.min(waveRadius, yMaxFromSphere);
                for (int y = yMin; y <= yMax; y++) {
                    cursor.m_122178_(worldX, center.m_123342_() + y, worldZ);
                    BlockState state = caster.m_9236_().m_8055_(cursor);
                    if (canAffectBlock(caster, cursor, state))
                        processBlock(caster, cursor.m_7949_(), state);
                }
            }
            columnIndex++;
        }

        // Shares the sound counter with tickWave, so mixing the two calls keeps a single 10-call
        // cadence.
        waveSoundTick++;
        SoundEvent sound = getWaveTickSound();
        if (sound != null && (waveSoundTick % 10 == 0)) {
            float progress = (float) columnIndex / (float) columnsX.length;
            caster.m_9236_().m_5594_(null, center, sound, SoundSource.PLAYERS,
                    1.5f + progress * 1.5f,
                    0.7f + caster.m_9236_().f_46441_.m_188501_() * 0.3f);
        }

        if (maxXZDistSqThisTick >= 0) {
            int frontierRadius = (int) Math.sqrt(maxXZDistSqThisTick);
            spawnFrontierParticles(caster, center, frontierRadius);
            onFrontierTick(caster, maxXZDistSqThisTick);
        }

        if (!waveComplete && columnIndex >= columnsX.length) {
            waveComplete = true;
            onWaveComplete(caster);
        }
    }

    /**
     * Process the remaining columns in a single huge tick.
     */
    protected final void finishWaveInstantly(LivingEntity caster) {
        if (columnsX == null) return;
        // Temporarily raise blocksPerTick for this one tickWave call.
        int saved = blocksPerTick;
        // This is a single tickWave with this budget. If more than 2,000,000 blocks remain, the
        // rest is left for later ticks.
        blocksPerTick = 2_000_000;
        tickWave(caster);
        blocksPerTick = saved;
    }

    /**
     * End the wave, freeing internal arrays. Fires {@link #onWaveCleanup}
     * so subclasses can release per-wave state, regardless of whether the
     * wave had already completed.
     */
    protected final void stopWave(LivingEntity caster) {
        // Runs before the fields are cleared, so the hook can still read getWaveCenter and the
        // progress. It fires even when no wave was active.
        onWaveCleanup(caster);
        columnsX = null;
        columnsZ = null;
        columnIndex = 0;
        waveCenter = null;
        waveSoundTick = 0;
        waveComplete = false;
    }

    // ---- internals ----

    /**
     * Walk down from the column's surface (via {@link Heightmap.Types#WORLD_SURFACE})
     * until {@link #crustDepth} crust blocks are counted or
     * {@link #MAX_COLUMN_SCAN} blocks have been scanned, then process the
     * column from that bottom up to the surface. Returns the number of
     * blocks processed.
     */
    private int processTerrainColumn(LivingEntity caster, int worldX, int worldZ) {
        Level level = caster.m_9236_();
        int minY = level.m_141937_();
        // topY is the heightmap value minus one. A column with nothing above the world bottom
        // returns 0 processed, and tickWave still advances past it.
        int topY = level.m_6924_(Heightmap.Types.WORLD_SURFACE, worldX, worldZ) - 1;
        if (topY < minY) return 0;

        // Bounds the scan to 128 blocks below topY, or to the world bottom if that is closer.
        int floorY = Math.max(minY, topY - MAX_COLUMN_SCAN);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        // Find the bottom of the crust by walking down from the surface.
        // Air blocks are skipped; non-air blocks count toward the crust
        // budget when {@link #countsTowardsCrust} accepts them.
        int counted = 0;
        // Tracks the lowest non-air block seen. Blocks rejected by countsTowardsCrust still lower
        // it without using the budget. With crustDepth 7 and solid ground topped at 70, bottomY
        // ends at 64. An uncounted 5-block trunk on top of that lifts topY to 75 and makes the
        // column 12 blocks.
        int bottomY = topY;
        for (int y = topY; y >= floorY && counted < crustDepth; y--) {
            cursor.m_122178_(worldX, y, worldZ);
            BlockState state = level.m_8055_(cursor);
            if (!state.m_60795_()) {
                bottomY = y;
                if (countsTowardsCrust(state)) counted++;
            }
        }

        // Process from the bottom of the crust up to the surface.
        int processed = 0;
        // Air pockets inside the range are also passed to canAffectBlock and count toward the
        // returned total.
        for (int y = bottomY; y <= topY; y++) {
            cursor.m_122178_(worldX, y, worldZ);
            BlockState state = level.m_8055_(cursor);
            if (canAffectBlock(caster, cursor, state))
                processBlock(caster, cursor.m_7949_(), state);
            processed++;
        }
        return processed;
    }

    /**
     * Scans from 4 blocks above down to 8 blocks below the given position for
     * the first block with a sturdy top face whose block above is air, not
     * solid, or replaceable.
     */
    private BlockPos findSurfaceBlock(LivingEntity caster, BlockPos column) {
        // Scans top-down, so the highest matching block of the 13 positions wins; returns null if
        // none match.
        for (int dy = 4; dy >= -8; dy--) {
            BlockPos pos = column.m_7918_(0, dy, 0);
            BlockState state = caster.m_9236_().m_8055_(pos);
            if (state.m_60783_(caster.m_9236_(), pos, Direction.UP)) {
                BlockState above = caster.m_9236_().m_8055_(pos.m_7494_());
                if (above.m_60795_() || !above.m_280555_() || above.m_247087_()) {
                    return pos;
                }
            }
        }
        return null;
    }
}
