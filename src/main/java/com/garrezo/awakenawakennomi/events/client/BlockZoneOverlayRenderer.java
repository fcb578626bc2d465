/*
 * Draws tinted quads over the exposed faces of solid blocks inside the zones reported by
 * BlockOverlayManager, on the client only. Each frame, after translucent blocks, the render
 * handler first uploads any finished build, then checks radius, zone set, camera movement and a
 * tick counter to decide whether to start a new build, and finally draws the current vertex
 * buffer. Builds run on a single background thread from a snapshot of the zones and write flat
 * vertex and color arrays relative to the camera's block, then hand them back through the pending
 * fields, with pendingReady set last. The client tick handler only advances the counter that
 * forces periodic rebuilds, and the rebuilding flag keeps at most one build in flight.
 */
package com.garrezo.awakenawakennomi.events.client;

import com.garrezo.awakenawakennomi.api.common.BlockOverlayManager;
import com.garrezo.awakenawakennomi.config.AwakenClientConfig;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Renders colored overlays on blocks inside {@link BlockOverlayManager}-managed zones.
 *
 * <ul>
 *   <li>VBO geometry is built on a background thread so the render thread only
 *       uploads the result.</li>
 *   <li>Geometry is stored in flat {@code float[]} buffers.</li>
 *   <li>Faces whose neighbor is a loaded, full solid block are culled.</li>
 *   <li>Camera-to-zone distance uses integer block coordinates.</li>
 *   <li>The overlay is drawn with {@code depthMask(false)}.</li>
 * </ul>
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "awakenawakennomi", value = Dist.CLIENT)
public class BlockZoneOverlayRenderer {
    // ─── CONFIGURATION ──────────────────────────────────────────────────────
    /** Fraction of vanilla render distance for the overlay window. */
    private static final float RENDER_DIST_FRACTION = 0.75f;
    /**
     * getOverlayRadius clamps its result into this range, so the scan window is never smaller than
     * 16 or larger than 80 blocks from the camera block.
     */
    private static final int   MIN_OVERLAY_RADIUS   = 16;
    private static final int   MAX_OVERLAY_RADIUS   = 80;

    /** Min distance² from last build origin before rebuilding again. */
    private static final double REBUILD_DISTANCE_SQ = 16.0;
    /** Force rebuild every N ticks even if camera hasn't moved enough. */
    private static final int    REBUILD_INTERVAL_TICKS = 15;

    /** Upper bound on quads generated per rebuild. */
    private static final int    MAX_QUADS     = 120_000;
    /**
     * Starting capacity of the build arrays: 32768 quads means 393216 vertex floats and 131072
     * color floats, doubled on demand.
     */
    private static final int    INITIAL_QUADS = 32_768;

    /**
     * Each face is pushed this far out along its normal, so the quad lies just off the block
     * surface instead of in the same plane.
     */
    private static final float EPSILON        = 0.002f;
    /**
     * blockContrast returns a shade offset in the range -0.12 to +0.12, added to each RGB channel.
     */
    private static final float CONTRAST_RANGE = 0.12f;

    // Neighbor offset arrays for face culling (indexed by face ID).
    private static final int[] NBR_DX = { 0, 0, 0, 0, -1, 1 };
    /**
     * Face IDs 0 to 5 are -Y, +Y, -Z, +Z, -X, +X, the same order writeQuad's switch uses.
     */
    private static final int[] NBR_DY = { -1, 1, 0, 0, 0, 0 };
    private static final int[] NBR_DZ = { 0, 0, -1, 1, 0, 0 };

    /** Max AABBs collected per block. */
    private static final int MAX_AABBS_PER_BLOCK = 32;

    /**
     * A single worker thread runs builds in submission order, and the rebuilding flag keeps more
     * than one from being queued. Daemon status means it does not keep the JVM alive.
     */
    private static final ExecutorService REBUILD_EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "OverlayRebuild");
        t.setDaemon(true);
        t.setPriority(Thread.NORM_PRIORITY - 1);
        return t;
    });

    /** Prevents overlapping rebuilds. */
    private static final AtomicBoolean rebuilding = new AtomicBoolean(false);

    // ─── VBO STATE (render thread only) ─────────────────────────────────────
    private static VertexBuffer overlayVBO = null;
    /**
     * Created on the first non-empty upload, with capacity sized from that upload's quad count,
     * and reused for every later upload.
     */
    private static BufferBuilder overlayBuilder = null;
    /**
     * Zero means nothing is drawn. It is reset whenever the overlay is disabled or no zones exist,
     * and set from pendingQuads on each upload.
     */
    private static int activeQuads = 0;
    /**
     * Camera block position the uploaded vertices are relative to. The draw offsets the pose by
     * this origin minus the exact camera position.
     */
    private static double vboOriginX = 0, vboOriginY = 0, vboOriginZ = 0;

    // ─── PENDING RESULT (written by background thread, read by render thread) ─
    private static float[] pendingVerts  = new float[0];
    private static float[] pendingColors = new float[0];
    private static int     pendingQuads  = 0;
    /**
     * The build writes the arrays and counts first and pendingReady last. Because pendingReady is
     * volatile, a render thread that reads it as true also sees those earlier writes.
     */
    private static volatile int pendingOriginX = 0, pendingOriginY = 0, pendingOriginZ = 0;
    private static volatile boolean pendingReady = false;

    // ─── REBUILD TRACKING ───────────────────────────────────────────────────
    private static double lastBuildX = Double.NaN, lastBuildY = Double.NaN, lastBuildZ = Double.NaN;
    /**
     * Zone count and the sum of zone-ID low bits at the last scheduled build. A sum does not
     * depend on iteration order, so a reordered collection does not trigger a rebuild.
     */
    private static int    lastZoneCount     = 0;
    private static long   lastZoneHash      = 0;
    private static int    lastOverlayRadius = -1;
    /**
     * Starts at the interval, so the first needsRebuild call returns true. lastBuildX being NaN
     * alone would not do this, because NaN distance comparisons are false.
     */
    private static int    ticksSinceRebuild = REBUILD_INTERVAL_TICKS; // force first build

    // ─── TICK: count ticks since last rebuild ───────────────────────────────

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Counts once per tick, only in the END phase.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // The counter does not advance without a level or while mc.m_91104_() is true, so time in
        // those states does not force rebuilds.
        if (mc.f_91073_ == null || mc.m_91104_()) return;
        ticksSinceRebuild++;
    }

    // ─── RENDER: draw the VBO ───────────────────────────────────────────────

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        // Skips the draw while disabled. ticksSinceRebuild keeps counting during this time, so
        // after re-enabling, the interval check usually schedules a build on the first frame.
        if (!AwakenClientConfig.OVERLAY_ENABLED.get()) {
            activeQuads = 0;
            return;
        }

        Collection<BlockOverlayManager.ZoneOverlayData> zones = BlockOverlayManager.getAllZones();
        if (zones.isEmpty()) {
            activeQuads = 0;
            return;
        }

        PoseStack ms = event.getPoseStack();
        Vec3 camPos = event.getCamera().m_90583_();
        double camX = camPos.f_82479_, camY = camPos.f_82480_, camZ = camPos.f_82481_;

        // ── Swap in pending build result (if any) ─────────────────────────
        if (pendingReady) {
            // Uploaded before the rebuild check, so a finished build is drawn in the same frame it
            // is picked up.
            uploadPendingVBO();
            // Cleared only after the upload has read every pending field. No new build can be
            // scheduled before this point, because scheduling happens later on this thread.
            pendingReady = false;
        }

        // ── Check if a rebuild is needed ─────────────────────────────────
        if (needsRebuild(zones, camX, camY, camZ)) {
            // Uses the exact camera position for tracking. The build itself uses the floored block
            // position.
            scheduleRebuild(mc.f_91073_, zones, camX, camY, camZ);
        }

        // ── Draw ─────────────────────────────────────────────────────────
        if (activeQuads == 0 || overlayVBO == null) return;
        // Draws nothing when the last build produced zero quads. The old VBO stays allocated but
        // is not drawn.
        renderOverlay(ms, camX, camY, camZ);
    }

    // ═══════════════════════════════════════════════════════════════════════
    // VBO UPLOAD (render thread)
    // ═══════════════════════════════════════════════════════════════════════

    private static void uploadPendingVBO() {
        // A zero-quad result leaves the previous VBO contents untouched. activeQuads = 0 is what
        // stops them from being drawn.
        int quads = pendingQuads;
        activeQuads = quads;
        if (quads == 0) return;

        if (overlayVBO == null) {
            overlayVBO = new VertexBuffer(VertexBuffer.Usage.DYNAMIC);
        }

        float[] verts  = pendingVerts;
        float[] colors = pendingColors;

        if (overlayBuilder == null) {
            overlayBuilder = new BufferBuilder(quads * 4 * DefaultVertexFormat.f_85815_.m_86020_());
        }
        BufferBuilder buf = overlayBuilder;
        // Quads mode with four vertices per quad matches the 12 floats per quad written by
        // doRebuild.
        buf.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        // Vertices take 3 floats each and 12 per quad, while colors take 4 floats per quad. All
        // four corners of a quad share one RGBA value.
        int vIdx = 0, cIdx = 0;
        for (int q = 0; q < quads; q++) {
            float cr = colors[cIdx], cg = colors[cIdx+1], cb = colors[cIdx+2], ca = colors[cIdx+3];
            cIdx += 4;
            for (int v = 0; v < 4; v++) {
                buf.m_5483_(verts[vIdx], verts[vIdx+1], verts[vIdx+2]).m_85950_(cr, cg, cb, ca).m_5752_();
                vIdx += 3;
            }
        }

        overlayVBO.m_85921_();
        // The finished buffer is uploaded while overlayVBO is bound. The static call that follows
        // unbinds it.
        overlayVBO.m_231221_(buf.m_231175_());
        VertexBuffer.m_85931_();

        // The origin is copied only when geometry is uploaded, so it always matches the vertices
        // in the VBO.
        vboOriginX = pendingOriginX;
        vboOriginY = pendingOriginY;
        vboOriginZ = pendingOriginZ;
    }

    // ═══════════════════════════════════════════════════════════════════════
    // RENDER (render thread)
    // ═══════════════════════════════════════════════════════════════════════

    private static void renderOverlay(PoseStack ms, double camX, double camY, double camZ) {
        RenderSystem.enableBlend();
        // Color is blended by source alpha. The alpha channel uses ONE and ZERO, so the
        // destination alpha is replaced by the overlay's alpha.
        RenderSystem.blendFuncSeparate(
                GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlStateManager.SourceFactor.ONE,       GlStateManager.DestFactor.ZERO);
        RenderSystem.setShader(GameRenderer::m_172811_);
        // The translucent quads do not write depth, so they do not hide anything drawn after them.
        // Depth writing is turned back on below.
        RenderSystem.depthMask(false);

        ms.m_85836_();
        // Example: origin X 100, camera X 100.6 gives an offset of -0.6, so a vertex at local 0
        // lands at camera-relative -0.6. Keeping vertices relative to the camera block keeps the
        // float values small.
        ms.m_85837_(vboOriginX - camX, vboOriginY - camY, vboOriginZ - camZ);

        overlayVBO.m_85921_();
        ShaderInstance shader = GameRenderer.m_172811_();
        // If no shader is returned, the draw is skipped, but the VBO is still unbound and the pose
        // and render state are still restored.
        if (shader != null) {
            overlayVBO.m_253207_(ms.m_85850_().m_252922_(), RenderSystem.getProjectionMatrix(), shader);
        }
        VertexBuffer.m_85931_();

        ms.m_85849_();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }

    // ═══════════════════════════════════════════════════════════════════════
    // REBUILD LOGIC
    // ═══════════════════════════════════════════════════════════════════════

    private static boolean needsRebuild(Collection<BlockOverlayManager.ZoneOverlayData> zones,
                                         double cx, double cy, double cz) {
        // Checks run from cheapest to most expensive. A changed radius or an expired interval
        // returns before the zones are iterated.
        int curRadius = getOverlayRadius();
        if (curRadius != lastOverlayRadius) return true;
        if (ticksSinceRebuild >= REBUILD_INTERVAL_TICKS) return true;

        int zc = 0; long zh = 0;
        // Recomputes the same count and low-bit sum that scheduleRebuild stores, so an added or
        // removed zone changes at least the count.
        for (var z : zones) { zc++; zh += z.zoneId.getLeastSignificantBits(); }
        if (zc != lastZoneCount || zh != lastZoneHash) return true;

        double dx = cx - lastBuildX, dy = cy - lastBuildY, dz = cz - lastBuildZ;
        // A threshold of 16 squared means the camera must move 4 blocks from the last build
        // position. For example, moving 3 on X and 3 on Z (18) triggers a rebuild.
        return dx * dx + dy * dy + dz * dz >= REBUILD_DISTANCE_SQ;
    }

    private static void scheduleRebuild(ClientLevel level,
                                         Collection<BlockOverlayManager.ZoneOverlayData> zones,
                                         double camX, double camY, double camZ) {
        // If a build is already running, nothing is recorded, so needsRebuild stays true and the
        // request is retried on the next frame.
        if (!rebuilding.compareAndSet(false, true)) return; // already building

        // Tracking is updated at scheduling time, not at completion, so the conditions that
        // triggered this build do not schedule another while it runs.
        lastBuildX = camX; lastBuildY = camY; lastBuildZ = camZ;
        lastOverlayRadius = getOverlayRadius();
        lastZoneCount = 0; lastZoneHash = 0;
        for (var z : zones) { lastZoneCount++; lastZoneHash += z.zoneId.getLeastSignificantBits(); }
        ticksSinceRebuild = 0;

        // Snapshot data for the background thread
        var snap = zones.toArray(new BlockOverlayManager.ZoneOverlayData[0]);
        // Copies taken for the lambda, because the tracking fields can change on the render thread
        // while the build is running.
        int radius = lastOverlayRadius;
        // floor, not an int cast: camera X -0.5 becomes block -1, while a cast would give 0.
        int cbx = (int) Math.floor(camX), cby = (int) Math.floor(camY), cbz = (int) Math.floor(camZ);

        REBUILD_EXECUTOR.execute(() -> {
            try {
                doRebuild(level, snap, radius, cbx, cby, cbz);
            } finally {
                // Cleared even if doRebuild throws. In that case pendingReady is not set, and the
                // previous geometry stays on screen.
                rebuilding.set(false);
            }
        });
    }

    /** Runs on background thread. Produces {@code float[]} vertex + color arrays. */
    private static void doRebuild(ClientLevel level,
                                   BlockOverlayManager.ZoneOverlayData[] zones,
                                   int overlayRadius,
                                   int camBX, int camBY, int camBZ) {

        // Local arrays are owned only by this build until they are trimmed and published below.
        float[] vBuf = new float[INITIAL_QUADS * 12];
        float[] cBuf = new float[INITIAL_QUADS * 4];
        int quadCount = 0;

        // ── Per-block AABB collection (reused per block) ─────────────────
        // double[] flat: [x0,y0,z0, x1,y1,z1] repeated.
        double[] aabbBuf = new double[MAX_AABBS_PER_BLOCK * 6];
        // A one-element array lets the shape callback lambda update the count, since a lambda
        // cannot assign a local variable.
        int[] aabbCountHolder = { 0 };

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        BlockPos.MutableBlockPos nbrPos = new BlockPos.MutableBlockPos();

        for (BlockOverlayManager.ZoneOverlayData zone : zones) {
            float zr = zone.colorR, zg = zone.colorG, zb = zone.colorB, za = zone.colorA;
            int cx = zone.center.m_123341_(), cy = zone.center.m_123342_(), cz = zone.center.m_123343_();
            float rSq = zone.radiusSq, r = zone.radius;

            // ── Block-integer distance check ─────────────────────────────
            double dCamSq = sq(camBX - cx) + sq(camBY - cy) + sq(camBZ - cz);
            // Skips zones whose center is farther than the zone radius plus the overlay radius
            // plus one block. Example: r = 10 and overlayRadius = 48 give maxDist 59, so a squared
            // distance above 3481 is skipped.
            double maxDist = r + overlayRadius + 1;
            if (dCamSq > maxDist * maxDist) continue;

            // The scan box is the zone's bounding cube clipped to the cube of overlayRadius around
            // the camera block. If the two do not overlap, the loops do not run.
            int iR = (int) Math.ceil(r);
            int xMin = Math.max(cx - iR, camBX - overlayRadius), xMax = Math.min(cx + iR, camBX + overlayRadius);
            int yMin = Math.max(cy - iR, camBY - overlayRadius), yMax = Math.min(cy + iR, camBY + overlayRadius);
            int zMin = Math.max(cz - iR, camBZ - overlayRadius), zMax = Math.min(cz + iR, camBZ + overlayRadius);

            // Leaving via this label ends only the current zone's block loops. Later zones are
            // still visited, but each stops at its first quad because the count stays at the cap.
            blocks:
            for (int bx = xMin; bx <= xMax; bx++) {
                float dxSq = sq(bx - cx);
                for (int by = yMin; by <= yMax; by++) {
                    float dxySq = dxSq + sq(by - cy);
                    // The sphere test uses integer block coordinates. Example: offset (3, 4, 0)
                    // gives 25 and is kept when rSq is at least 25. The partial x+y sum skips
                    // whole z rows early.
                    if (dxySq > rSq) continue;

                    for (int bz = zMin; bz <= zMax; bz++) {
                        if (dxySq + sq(bz - cz) > rSq) continue;

                        pos.m_122178_(bx, by, bz);
                        // Positions for which level.m_46749_ returns false are skipped before any
                        // state lookup.
                        if (!level.m_46749_(pos)) continue;

                        BlockState state;
                        try { state = level.m_8055_(pos); } catch (Exception e) { continue; }
                        // Blocks that throw during lookup, or that isSolidForOverlay rejects,
                        // produce no quads.
                        if (!BlockOverlayManager.isSolidForOverlay(state, level, pos)) continue;

                        // ── AABB collection ──────────────────────────────
                        VoxelShape shape;
                        try { shape = state.m_60808_(level, pos); } catch (Exception e) { continue; }

                        // aabbBuf is shared by all blocks in this build, so the count is reset
                        // before each shape walk. Only the first aabbCount entries are valid.
                        aabbCountHolder[0] = 0;
                        shape.m_83286_((x0, y0, z0, x1, y1, z1) -> {
                            int idx = aabbCountHolder[0];
                            // Boxes beyond the 32nd are ignored, so at most 32 boxes per block get
                            // quads.
                            if (idx >= MAX_AABBS_PER_BLOCK) return;
                            int base = idx * 6;
                            aabbBuf[base]   = x0; aabbBuf[base+1] = y0; aabbBuf[base+2] = z0;
                            aabbBuf[base+3] = x1; aabbBuf[base+4] = y1; aabbBuf[base+5] = z1;
                            aabbCountHolder[0] = idx + 1;
                        });

                        int aabbCount = aabbCountHolder[0];
                        // A shape that reports no boxes emits nothing, even though the block
                        // passed the solidity test.
                        if (aabbCount == 0) continue;

                        // Color
                        float contrast = blockContrast(bx, by, bz);
                        // The same offset is added to all three channels, then each is clamped.
                        // Example: red 0.95 + 0.10 gives 1.0. Alpha keeps the zone's value.
                        float br = clamp01(zr + contrast);
                        float bg = clamp01(zg + contrast);
                        float bb = clamp01(zb + contrast);

                        // ── Face culling ─────────────────────────────────
                        // Emit a face unless the neighbor on that side is loaded
                        // and a full solid block.
                        for (int face = 0; face < 6; face++) {
                            // Check neighbor
                            int odx = NBR_DX[face], ody = NBR_DY[face], odz = NBR_DZ[face];
                            nbrPos.m_122178_(bx + odx, by + ody, bz + odz);
                            // A neighbor failing m_46749_, throwing on lookup, or not passing
                            // isFullSolidForCulling leaves the face exposed.
                            if (level.m_46749_(nbrPos)) {
                                BlockState nState;
                                try { nState = level.m_8055_(nbrPos); } catch (Exception e) { nState = null; }
                                if (nState != null && BlockOverlayManager.isFullSolidForCulling(nState, level, nbrPos)) {
                                    continue; // interior face — skip all AABBs for this face
                                }
                            }

                            // Generate faces for ALL AABBs of this block on this exposed side
                            float eX = odx * EPSILON, eY = ody * EPSILON, eZ = odz * EPSILON;
                            // Block offset from the camera block plus the normal shift. Example:
                            // face 1, by 65, camBY 64 gives oy 1.002, so a box with y1 = 1 puts
                            // the top at local 2.002.
                            float ox = (bx - camBX) + eX, oy = (by - camBY) + eY, oz = (bz - camBZ) + eZ;

                            for (int ai = 0; ai < aabbCount; ai++) {
                                // Checked before each quad, so quadCount never exceeds MAX_QUADS.
                                if (quadCount >= MAX_QUADS) break blocks; // safety valve
                                // Growth happens before writing, so index quadCount*12 always has
                                // room for the 12 new floats.
                                vBuf = ensureVCapacity(vBuf, quadCount);
                                cBuf = ensureCCapacity(cBuf, quadCount);

                                int base = ai * 6;
                                float x0 = (float) aabbBuf[base], y0 = (float) aabbBuf[base+1], z0 = (float) aabbBuf[base+2];
                                float x1 = (float) aabbBuf[base+3], y1 = (float) aabbBuf[base+4], z1 = (float) aabbBuf[base+5];
                                // Vertex slots are quadCount*12 and color slots are quadCount*4,
                                // so both arrays stay aligned by quad index.
                                int vi = quadCount * 12;
                                writeQuad(vBuf, vi, face, ox, oy, oz, x0, y0, z0, x1, y1, z1);

                                int ci = quadCount * 4;
                                cBuf[ci] = br; cBuf[ci+1] = bg; cBuf[ci+2] = bb; cBuf[ci+3] = za;

                                quadCount++;
                            }
                        }
                    }
                }
            }
        }

        // ── Trim arrays to exact size ────────────────────────────────────
        if (quadCount > 0) {
            // Trimmed so that each array's length equals the quad count times its stride. The
            // render thread reads exactly pendingQuads quads.
            float[] trimV = new float[quadCount * 12];
            System.arraycopy(vBuf, 0, trimV, 0, trimV.length);
            float[] trimC = new float[quadCount * 4];
            System.arraycopy(cBuf, 0, trimC, 0, trimC.length);
            pendingVerts  = trimV;
            pendingColors = trimC;
        } else {
            pendingVerts  = new float[0];
            pendingColors = new float[0];
        }
        // The count and origin are written before pendingReady, so the render thread never sees
        // the flag without the matching arrays.
        pendingQuads   = quadCount;
        pendingOriginX = camBX;
        pendingOriginY = camBY;
        pendingOriginZ = camBZ;
        pendingReady   = true;
    }

    // ═══════════════════════════════════════════════════════════════════════
    // QUAD PACKER
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Write 4 vertices for one quad of the given face, using the epsilon-
     * shifted block origin and offsets along the AABB.
     */
    private static void writeQuad(float[] v, int i, int face,
                                   float ox, float oy, float oz,
                                   float x0, float y0, float z0, float x1, float y1, float z1) {
        // Each case takes the box plane on the face's side: bottom uses y0, top y1, north z0,
        // south z1, west x0, and the default (face 5) x1. Only the vertex order and which two axes
        // vary differ between cases.
        switch (face) {
            case 0 -> { // −Y bottom:  normal = (0, −1, 0)
                v[i++]=ox+x0; v[i++]=oy+y0; v[i++]=oz+z0;
                v[i++]=ox+x1; v[i++]=oy+y0; v[i++]=oz+z0;
                v[i++]=ox+x1; v[i++]=oy+y0; v[i++]=oz+z1;
                v[i++]=ox+x0; v[i++]=oy+y0; v[i++]=oz+z1;
            }
            case 1 -> { // +Y top:  normal = (0, +1, 0)
                v[i++]=ox+x0; v[i++]=oy+y1; v[i++]=oz+z0;
                v[i++]=ox+x0; v[i++]=oy+y1; v[i++]=oz+z1;
                v[i++]=ox+x1; v[i++]=oy+y1; v[i++]=oz+z1;
                v[i++]=ox+x1; v[i++]=oy+y1; v[i++]=oz+z0;
            }
            case 2 -> { // −Z north:  normal = (0, 0, −1)
                v[i++]=ox+x0; v[i++]=oy+y0; v[i++]=oz+z0;
                v[i++]=ox+x0; v[i++]=oy+y1; v[i++]=oz+z0;
                v[i++]=ox+x1; v[i++]=oy+y1; v[i++]=oz+z0;
                v[i++]=ox+x1; v[i++]=oy+y0; v[i++]=oz+z0;
            }
            case 3 -> { // +Z south:  normal = (0, 0, +1)
                v[i++]=ox+x0; v[i++]=oy+y0; v[i++]=oz+z1;
                v[i++]=ox+x1; v[i++]=oy+y0; v[i++]=oz+z1;
                v[i++]=ox+x1; v[i++]=oy+y1; v[i++]=oz+z1;
                v[i++]=ox+x0; v[i++]=oy+y1; v[i++]=oz+z1;
            }
            case 4 -> { // −X west:  normal = (−1, 0, 0)
                v[i++]=ox+x0; v[i++]=oy+y0; v[i++]=oz+z0;
                v[i++]=ox+x0; v[i++]=oy+y0; v[i++]=oz+z1;
                v[i++]=ox+x0; v[i++]=oy+y1; v[i++]=oz+z1;
                v[i++]=ox+x0; v[i++]=oy+y1; v[i++]=oz+z0;
            }
            default -> { // +X east:  normal = (+1, 0, 0)
                v[i++]=ox+x1; v[i++]=oy+y0; v[i++]=oz+z0;
                v[i++]=ox+x1; v[i++]=oy+y1; v[i++]=oz+z0;
                v[i++]=ox+x1; v[i++]=oy+y1; v[i++]=oz+z1;
                v[i++]=ox+x1; v[i++]=oy+y0; v[i++]=oz+z1;
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // HELPERS
    // ═══════════════════════════════════════════════════════════════════════

    private static int getOverlayRadius() {
        // The option value is scaled by 16 and by 0.75. Example: 8 gives 96, capped to 80; 4 gives
        // 48; 1 gives 12, raised to 16.
        int chunks = Math.round(Minecraft.m_91087_().f_91066_.m_231984_().m_231551_() * 16 * RENDER_DIST_FRACTION);
        return Math.max(MIN_OVERLAY_RADIUS, Math.min(MAX_OVERLAY_RADIUS, chunks));
    }

    private static float blockContrast(int x, int y, int z) {
        // The int arithmetic wraps on overflow, so the hash depends only on position. The same
        // block gets the same shade on every rebuild.
        int h = x * 1664525 + y * 22695477 + z * 1013904223;
        h ^= (h >>> 16); h *= 0x45d9f3b; h ^= (h >>> 16);
        // The low 16 bits map onto 0 to 1, and the next line maps that onto -0.12 to +0.12.
        float t = (h & 0xFFFF) / 65535.0f;
        return ((t * 2.0f) - 1.0f) * CONTRAST_RANGE;
    }

    private static float clamp01(float v) { return Math.min(Math.max(v, 0.0f), 1.0f); }

    /**
     * Called with int differences, which widen to float before squaring.
     */
    private static float sq(float v) { return v * v; }

    /** Growable float[] — only resize when needed. */
    private static float[] ensureVCapacity(float[] buf, int quadCount) {
        // Array lengths stay multiples of 12, so "less than" is enough. Example: at 32768 quads,
        // 393216 is not less than 393216, so the array doubles.
        if (quadCount * 12 < buf.length) return buf;
        // Doubling from 32768 quads gives 65536, then 131072. That is already above MAX_QUADS, so
        // a build grows each array at most twice.
        float[] n = new float[buf.length * 2];
        System.arraycopy(buf, 0, n, 0, quadCount * 12);
        return n;
    }

    /** Growable float[] — only resize when needed. */
    private static float[] ensureCCapacity(float[] buf, int quadCount) {
        // Same rule with a stride of 4 floats per quad, so the color array grows at the same quad
        // counts as the vertex array.
        if (quadCount * 4 < buf.length) return buf;
        float[] n = new float[buf.length * 2];
        System.arraycopy(buf, 0, n, 0, quadCount * 4);
        return n;
    }
}
