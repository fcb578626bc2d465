// Stand-in for Minecraft 1.20.1's BlockGetter: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface BlockGetter extends LevelHeightAccessor {

    /** getBlockState(BlockPos) */
    BlockState m_8055_(BlockPos pos);

    /** getFluidState(BlockPos) */
    default FluidState m_6425_(BlockPos pos) {
        // Derived from the block state in this stub, whereas in Minecraft this method is abstract
        // and each getter supplies its own fluid lookup.
        return m_8055_(pos).m_60819_();
    }

    /**
     * clip(ClipContext): walks the ray block by block (from its start) and returns the first block whose shape
     * (or fluid, when the context picks fluids) it enters; a miss is at the ray's end.
     */
    default BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.m_45702_(), to = ctx.m_45693_();
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        if (dx != 0 || dy != 0 || dz != 0) {
            int x = (int) Math.floor(from.f_82479_), y = (int) Math.floor(from.f_82480_), z = (int) Math.floor(from.f_82481_);
            int sx = dx > 0 ? 1 : dx < 0 ? -1 : 0, sy = dy > 0 ? 1 : dy < 0 ? -1 : 0, sz = dz > 0 ? 1 : dz < 0 ? -1 : 0;
            double tdx = sx == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dx);
            double tdy = sy == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dy);
            double tdz = sz == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dz);
            double tmx = sx == 0 ? Double.MAX_VALUE : tdx * (sx > 0 ? 1 - (from.f_82479_ - x) : from.f_82479_ - x);
            double tmy = sy == 0 ? Double.MAX_VALUE : tdy * (sy > 0 ? 1 - (from.f_82480_ - y) : from.f_82480_ - y);
            double tmz = sz == 0 ? Double.MAX_VALUE : tdz * (sz > 0 ? 1 - (from.f_82481_ - z) : from.f_82481_ - z);
            // Like Minecraft, the walk stops once every next boundary crossing lies past the ray's
            // end. This stub also ends it after the summed axis lengths plus four cells, a cap
            // Minecraft's block traversal does not have.
            int steps = (int) (Math.abs(dx) + Math.abs(dy) + Math.abs(dz)) + 4;
            for (int i = 0; i <= steps; i++) {
                BlockPos pos = new BlockPos(x, y, z);
                BlockHitResult hit = ClipHelper.hitInBlock(this, ctx, pos, from, dx, dy, dz);
                if (hit != null) return hit;
                if (tmx > 1 && tmy > 1 && tmz > 1) break;
                if (tmx < tmy && tmx < tmz) { x += sx; tmx += tdx; }
                else if (tmy < tmz) { y += sy; tmy += tdy; }
                else { z += sz; tmz += tdz; }
            }
        }
        Vec3 back = new Vec3(from.f_82479_ - to.f_82479_, from.f_82480_ - to.f_82480_, from.f_82481_ - to.f_82481_);
        return BlockHitResult.m_82426_(to, ClipHelper.nearest(back), BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    /** Ray/box tests of clip (not a Minecraft class). */
    final class ClipHelper {
        private ClipHelper() {}

        @Nullable
        static BlockHitResult hitInBlock(BlockGetter level, ClipContext ctx, BlockPos pos, Vec3 from, double dx, double dy, double dz) {
            BlockState state = level.m_8055_(pos);
            double[] best = null;
            VoxelShape shape = ctx.m_45694_(state, level, pos);
            if (!shape.m_83281_()) {
                for (AABB b : shape.m_83299_()) {
                    double[] h = slab(from, dx, dy, dz, pos, b.f_82288_, b.f_82289_, b.f_82290_, b.f_82291_, b.f_82292_, b.f_82293_);
                    if (h != null && (best == null || h[0] < best[0])) best = h;
                }
            }
            FluidState fluid = level.m_6425_(pos);
            if (ctx.canPickFluid(fluid)) {
                double h = fluid.m_76170_() && level.m_6425_(pos.m_7494_()).m_76152_().m_6212_(fluid.m_76152_()) ? 1.0 : fluid.m_76182_();
                double[] f = slab(from, dx, dy, dz, pos, 0, 0, 0, 1, h, 1);
                if (f != null && (best == null || f[0] < best[0])) best = f;
            }
            if (best == null) return null;
            Vec3 at = new Vec3(from.f_82479_ + dx * best[0], from.f_82480_ + dy * best[0], from.f_82481_ + dz * best[0]);
            Direction face = best[1] < 0 ? nearest(new Vec3(-dx, -dy, -dz)) : faceOf((int) best[1]);
            return new BlockHitResult(at, face, pos, best[1] < 0);
        }

        /** {t, face} of the ray entering the box (box corners local to pos), face -1 when the ray starts inside. */
        @Nullable
        static double[] slab(Vec3 from, double dx, double dy, double dz, BlockPos pos,
                             double x1, double y1, double z1, double x2, double y2, double z2) {
            double[] o = {from.f_82479_, from.f_82480_, from.f_82481_};
            double[] d = {dx, dy, dz};
            double[] lo = {pos.m_123341_() + x1, pos.m_123342_() + y1, pos.m_123343_() + z1};
            double[] hi = {pos.m_123341_() + x2, pos.m_123342_() + y2, pos.m_123343_() + z2};
            double tEnter = Double.NEGATIVE_INFINITY, tExit = Double.POSITIVE_INFINITY;
            int face = -1;
            for (int a = 0; a < 3; a++) {
                if (d[a] == 0) {
                    if (o[a] < lo[a] || o[a] > hi[a]) return null;
                    continue;
                }
                double t1 = (lo[a] - o[a]) / d[a], t2 = (hi[a] - o[a]) / d[a];
                int f = d[a] > 0 ? a * 2 : a * 2 + 1;   // entering the min side (0,2,4) or the max side (1,3,5)
                double near = Math.min(t1, t2), far = Math.max(t1, t2);
                if (near > tEnter) { tEnter = near; face = f; }
                tExit = Math.min(tExit, far);
            }
            if (tEnter > tExit || tExit < 0 || tEnter > 1) return null;
            if (tEnter < 0) return new double[] {0, -1};
            return new double[] {tEnter, face};
        }

        /** Face index (axis*2, +1 for the max side) to the direction pointing out of that face. */
        static Direction faceOf(int f) {
            return switch (f) {
                case 0 -> Direction.WEST;
                case 1 -> Direction.EAST;
                case 2 -> Direction.DOWN;
                case 3 -> Direction.UP;
                case 4 -> Direction.NORTH;
                default -> Direction.SOUTH;
            };
        }

        /** Direction.getNearest(x, y, z) */
        static Direction nearest(Vec3 v) {
            Direction best = Direction.NORTH;
            // Starting below every dot product, a zero vector here gives the first of
            // Direction.values(), DOWN. Minecraft's getNearest starts just above zero and returns
            // NORTH, so a ray from a point to itself gets a different miss face in this stub.
            double bestDot = Double.NEGATIVE_INFINITY;
            for (Direction d : Direction.values()) {
                Vec3i n = d.m_122436_();
                double dot = v.f_82479_ * n.m_123341_() + v.f_82480_ * n.m_123342_() + v.f_82481_ * n.m_123343_();
                if (dot > bestDot) { bestDot = dot; best = d; }
            }
            return best;
        }
    }
}
