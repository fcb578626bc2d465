// Stand-in for akumalib's AkumaTargeting: who counts as an enemy, and simple sight/aim helpers.
package com.garrezo.akumalib.util;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class AkumaTargeting {
    /**
     * Enemy = another, living entity that is not a spectator, not allied with the user (teams, both ways) and not one of
     * the user's servants (Masters).
     */
    public static boolean isEnemy(@Nullable Entity user, @Nullable Entity target) {
        if (user == null || target == null || user == target || !target.m_6084_())
            return false;
        if (target instanceof Player p && p.m_5833_())
            return false;
        if (user.m_7307_(target) || target.m_7307_(user))
            return false;
        if (user instanceof LivingEntity master) {
            if (target instanceof Mob mob && Masters.isTaken(mob, master))
                return false;
            if (target instanceof Player held && Masters.isHeld(held, master))
                return false;
        }
        if (target instanceof LivingEntity servantOwner && user instanceof Mob mob && Masters.isTaken(mob, servantOwner))
            return false;
        return true;
    }

    /** A range scaled with the user's size (height relative to a 1.8 block tall player). */
    public static float sizedRange(LivingEntity user, float range) {
        float scale = user.m_20206_() / 1.8F;
        return range * Math.max(1.0F, scale);
    }

    /** The first living entity along the user's look line (within range, not behind blocks) that passes {@code filter}. */
    @Nullable
    public static LivingEntity firstInSight(LivingEntity user, float range, @Nullable Predicate<LivingEntity> filter) {
        Vec3 eye = user.m_146892_();
        Vec3 look = user.m_20154_();
        Vec3 end = eye.m_82549_(look.m_82490_(range));
        BlockHitResult block = user.m_9236_().m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, user));
        double maxDist = range;
        if (block != null && block.m_6662_() != HitResult.Type.MISS)
            maxDist = Math.min(range, block.m_82450_().m_82554_(eye));
        AABB box = user.m_20191_().m_82369_(look.m_82490_(range)).m_82400_(1.0D);
        List<LivingEntity> candidates = user.m_9236_().m_6443_(LivingEntity.class, box, e -> e != user && e.m_6084_());
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (LivingEntity e : candidates) {
            if (filter != null && !filter.test(e))
                continue;
            AABB eBox = e.m_20191_().m_82400_(0.3D);
            double along = rayHit(eye, look, eBox, maxDist);
            if (along >= 0 && along < bestDist) {
                bestDist = along;
                best = e;
            }
        }
        return best;
    }

    /** Where the user aims: the first block hit along the look line, or the point at full range. */
    public static Vec3 aimPoint(LivingEntity user, double range) {
        Vec3 eye = user.m_146892_();
        Vec3 end = eye.m_82549_(user.m_20154_().m_82490_(range));
        BlockHitResult hit = user.m_9236_().m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, user));
        if (hit != null && hit.m_6662_() != HitResult.Type.MISS)
            return hit.m_82450_();
        return end;
    }

    /** Distance along the ray (origin + t*dir, |dir| = 1) at which it enters the box, or -1 if not within maxDist. */
    private static double rayHit(Vec3 origin, Vec3 dir, AABB box, double maxDist) {
        double tMin = 0, tMax = maxDist;
        double[] o = {origin.f_82479_, origin.f_82480_, origin.f_82481_};
        double[] d = {dir.f_82479_, dir.f_82480_, dir.f_82481_};
        double[] lo = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] hi = {box.f_82291_, box.f_82292_, box.f_82293_};
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1e-9) {
                if (o[i] < lo[i] || o[i] > hi[i])
                    return -1;
                continue;
            }
            double t1 = (lo[i] - o[i]) / d[i];
            double t2 = (hi[i] - o[i]) / d[i];
            tMin = Math.max(tMin, Math.min(t1, t2));
            tMax = Math.min(tMax, Math.max(t1, t2));
            if (tMin > tMax)
                return -1;
        }
        return tMin;
    }
}
