/*
 * Keeps a static registry of spherical colored zones keyed by UUID, together with checks that
 * classify block states for overlay drawing and culling. Each zone's center, radius and ARGB color
 * become a ZoneOverlayData with a squared radius and 0..1 color channels, and callers read the
 * zones back to test positions with contains. The per-position overlay methods do nothing.
 */
package com.garrezo.awakenawakennomi.api.common;

import java.awt.Color;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class BlockOverlayManager {

    /**
     * The concurrent map lets zones change while another thread iterates getAllZones; adding a
     * UUID that is already present replaces the earlier zone.
     */
    private static final Map<UUID, ZoneOverlayData> ZONES = new ConcurrentHashMap<>();

    /**
     * Client-only under Forge's distribution marker, unlike removeZone and getAllZones.
     */
    @OnlyIn(Dist.CLIENT)
    public static void addZone(UUID zoneId, net.minecraft.core.BlockPos center, float radius, int argb) {
        ZONES.put(zoneId, new ZoneOverlayData(zoneId, center, radius, argb));
    }

    public static void removeZone(UUID zoneId) { ZONES.remove(zoneId); }

    /**
     * This is the map's live values view, so later adds and removals show through to a caller that
     * holds it.
     */
    public static Collection<ZoneOverlayData> getAllZones() { return ZONES.values(); }

    // helper simples
    public static boolean isSolidForOverlay(BlockState state) {
        if (state.m_60795_()) return false;
        if (!state.m_60819_().m_76178_()) return false;

        // The shape is queried with no level at a fixed position, so a block whose shape needs a
        // real level can throw; such a failure counts as solid.
        try {
            VoxelShape shape = state.m_60808_(null, BlockPos.f_121853_);
            return !shape.m_83281_();
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Applies the same rules as the one-argument form, but passes the real level and position to
     * the shape query.
     */
    public static boolean isSolidForOverlay(BlockState state, BlockGetter level, BlockPos pos) {
        if (state.m_60795_()) return false;
        if (!state.m_60819_().m_76178_()) return false;

        try {
            VoxelShape shape = state.m_60808_(level, pos);
            return !shape.m_83281_();
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean isFullSolidForCulling(BlockState state) {
        if (state.m_60795_()) return false;
        if (!state.m_60819_().m_76178_()) return false;

        // Unlike the overlay checks, a failing query here yields false, so a block that throws is
        // not treated as full-solid.
        try {
            return state.m_60804_(null, BlockPos.f_121853_);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isFullSolidForCulling(BlockState state, BlockGetter level, BlockPos pos) {
        if (state.m_60795_()) return false;
        if (!state.m_60819_().m_76178_()) return false;

        try {
            return state.m_60804_(level, pos);
        } catch (Exception e) {
            return false;
        }
    }

    public static class ZoneOverlayData {
        public final UUID zoneId;
        public final BlockPos center;
        public final float radius;
        public final float radiusSq;
        public final int argb;
        public final float colorR, colorG, colorB, colorA;

        public ZoneOverlayData(UUID zoneId, BlockPos center, float radius, int argb) {
            this.zoneId = zoneId;
            this.center = center.m_7949_();
            this.radius = radius;
            // Squaring once lets contains skip the square root: radius 3 gives 9, and an offset of
            // (2,2,1) sums to 9, which is inside because the bound is inclusive.
            this.radiusSq = radius * radius;
            this.argb = argb;

            // With hasAlpha true the top byte is read as alpha; 0x80FF0000 gives R 1.0, G 0, B 0
            // and A about 0.502.
            Color c = new Color(argb, true);
            this.colorR = c.getRed() / 255f;
            this.colorG = c.getGreen() / 255f;
            this.colorB = c.getBlue() / 255f;
            this.colorA = c.getAlpha() / 255f;
        }

        public boolean contains(BlockPos pos) {
            double dx = pos.m_123341_() - center.m_123341_();
            double dy = pos.m_123342_() - center.m_123342_();
            double dz = pos.m_123343_() - center.m_123343_();
            return (dx * dx + dy * dy + dz * dz) <= radiusSq;
        }
    }

    @Deprecated
    public static void addOverlay(net.minecraft.core.BlockPos pos, UUID zoneId, int argb) {
        // no-op
    }

    @Deprecated
    public static void removeOverlay(net.minecraft.core.BlockPos pos, UUID zoneId) {
        // no-op
    }

    @Deprecated
    public static void removeAllForZone(UUID zoneId) {
        removeZone(zoneId);
    }
}
