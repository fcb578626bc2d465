// Stand-in for Mine Mine no Mi's TargetHelper: area queries over the level's entities.
package xyz.pixelatedw.mineminenomi.api.helpers;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;

public class TargetHelper {

    /** Around the source's position. */
    public static <T extends LivingEntity> List<T> getEntitiesInArea(Level level, LivingEntity source, double radius, @Nullable TargetPredicate predicate, Class<T> clazz) {
        return getEntitiesInArea(level, source, source.m_20182_(), radius, predicate, clazz);
    }

    public static <T extends LivingEntity> List<T> getEntitiesInArea(Level level, @Nullable LivingEntity source, BlockPos center, double radius, @Nullable TargetPredicate predicate, Class<T> clazz) {
        return getEntitiesInArea(level, source, new Vec3(center.m_123341_() + 0.5, center.m_123342_(), center.m_123343_() + 0.5), radius, predicate, clazz);
    }

    /** Entities of clazz whose position is within radius of center and that pass the predicate (the source excluded). */
    public static <T extends LivingEntity> List<T> getEntitiesInArea(Level level, @Nullable LivingEntity source, Vec3 center, double radius, @Nullable TargetPredicate predicate, Class<T> clazz) {
        AABB box = new AABB(center.f_82479_ - radius, center.f_82480_ - radius, center.f_82481_ - radius,
                center.f_82479_ + radius, center.f_82480_ + radius, center.f_82481_ + radius);
        double r2 = radius * radius;
        List<T> out = new ArrayList<>();
        for (T e : level.m_45976_(clazz, box)) {
            if (e == source)
                continue;
            Vec3 p = e.m_20191_().m_82399_();
            double dx = Math.max(Math.abs(p.f_82479_ - center.f_82479_) - e.m_20205_() / 2.0, 0);
            double dy = Math.max(Math.abs(p.f_82480_ - center.f_82480_) - e.m_20206_() / 2.0, 0);
            double dz = Math.max(Math.abs(p.f_82481_ - center.f_82481_) - e.m_20205_() / 2.0, 0);
            if (dx * dx + dy * dy + dz * dz > r2)
                continue;
            if (predicate != null ? predicate.test(source, e) : (e.m_6084_()))
                out.add(e);
        }
        return out;
    }

    /** Entities of clazz inside the box that pass the predicate (the source excluded). */
    public static <T extends LivingEntity> List<T> getEntitiesInArea(Level level, @Nullable LivingEntity source, AABB area, @Nullable TargetPredicate predicate, Class<T> clazz) {
        List<T> out = new ArrayList<>();
        for (T e : level.m_45976_(clazz, area)) {
            if (e == source)
                continue;
            if (predicate != null ? predicate.test(source, e) : e.m_6084_())
                out.add(e);
        }
        return out;
    }

    /** Entities of clazz along the source's look line up to distance, within width of the line. */
    public static <T extends LivingEntity> List<T> getEntitiesInLine(LivingEntity source, double distance, double width, @Nullable TargetPredicate predicate, Class<T> clazz) {
        Vec3 start = source.m_146892_();
        Vec3 look = source.m_20154_();
        Vec3 end = start.m_82549_(look.m_82490_(distance));
        AABB box = new AABB(Math.min(start.f_82479_, end.f_82479_), Math.min(start.f_82480_, end.f_82480_), Math.min(start.f_82481_, end.f_82481_),
                Math.max(start.f_82479_, end.f_82479_), Math.max(start.f_82480_, end.f_82480_), Math.max(start.f_82481_, end.f_82481_)).m_82400_(width + 1);
        List<T> out = new ArrayList<>();
        for (T e : source.m_9236_().m_45976_(clazz, box)) {
            if (e == source)
                continue;
            Vec3 c = e.m_20191_().m_82399_();
            Vec3 rel = c.m_82546_(start);
            double along = rel.m_82526_(look);
            if (along < 0 || along > distance)
                continue;
            Vec3 closest = start.m_82549_(look.m_82490_(along));
            double reach = width + e.m_20205_() / 2.0;
            if (closest.m_82557_(c) > reach * reach)
                continue;
            if (predicate != null ? predicate.test(source, e) : e.m_6084_())
                out.add(e);
        }
        return out;
    }
}
