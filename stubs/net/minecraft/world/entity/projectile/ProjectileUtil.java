// Stand-in for Minecraft 1.20.1's ProjectileUtil: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** getHitResultOnMoveVector(projectile, filter): the first block or entity along this tick's motion */
    public static HitResult m_37294_(Entity projectile, Predicate<Entity> filter) {
        Vec3 motion = projectile.m_20184_();
        Vec3 start = projectile.m_20182_();
        Vec3 end = start.m_82549_(motion);
        HitResult hit = projectile.m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (hit.m_6662_() != HitResult.Type.MISS) end = hit.m_82450_();
        HitResult entityHit = m_37304_(projectile.m_9236_(), projectile, start, end,
                projectile.m_20191_().m_82369_(motion).m_82400_(1.0), filter);
        return entityHit != null ? entityHit : hit;
    }

    /** getEntityHitResult(level, projectile, start, end, box, filter) */
    @Nullable
    public static EntityHitResult m_37304_(Level level, Entity projectile, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter) {
        return m_150175_(level, projectile, start, end, box, filter, 0.3F);
    }

    /** getEntityHitResult(level, projectile, start, end, box, filter, inflate): the nearest entity whose inflated box the segment crosses */
    @Nullable
    public static EntityHitResult m_150175_(Level level, Entity projectile, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter, float inflate) {
        double best = Double.MAX_VALUE;
        Entity found = null;
        Vec3 foundAt = null;
        for (Entity e : level.m_6249_(projectile, box, filter)) {
            AABB bb = e.m_20191_().m_82400_(inflate);
            Optional<Vec3> clip = bb.m_82371_(start, end);
            // An entity whose box already holds the start counts as hit at the start here; the
            // game counts only a clip of the segment.
            Vec3 at = bb.m_82390_(start) ? start : clip.orElse(null);
            if (at == null) continue;
            double d = start.m_82557_(at);
            if (d < best) {
                best = d;
                found = e;
                foundAt = at;
            }
        }
        // The hit location is the clip point here; the game's result uses the entity's position.
        return found == null ? null : new EntityHitResult(found, foundAt);
    }

    /** getEntityHitResult(shooter, start, end, box, filter, maxDistSqr): the nearest entity within maxDistSqr along the segment */
    @Nullable
    public static EntityHitResult m_37287_(Entity shooter, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter, double maxDistSqr) {
        double best = maxDistSqr;
        Entity found = null;
        Vec3 foundAt = null;
        for (Entity e : shooter.m_9236_().m_6249_(shooter, box, filter)) {
            // A fixed 0.3 margin is used, while the game inflates by each entity's pick radius and
            // treats the shooter's vehicle apart.
            AABB bb = e.m_20191_().m_82400_(0.3);
            Optional<Vec3> clip = bb.m_82371_(start, end);
            if (bb.m_82390_(start)) {
                if (best >= 0.0) {
                    found = e;
                    foundAt = clip.orElse(start);
                    best = 0.0;
                }
            } else if (clip.isPresent()) {
                double d = start.m_82557_(clip.get());
                if (d < best || best == 0.0 && found == null) {
                    found = e;
                    foundAt = clip.get();
                    best = d;
                }
            }
        }
        return found == null ? null : new EntityHitResult(found, foundAt);
    }
}
