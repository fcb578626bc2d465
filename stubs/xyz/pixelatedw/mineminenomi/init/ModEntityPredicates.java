// Stand-in for Mine Mine no Mi's ModEntityPredicates: faction predicates around an entity (allies = isAlliedTo).
package xyz.pixelatedw.mineminenomi.init;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class ModEntityPredicates {
    /** Living, alive entities other than the given one that it is not allied to. */
    public static Predicate<Entity> getEnemyFactions(LivingEntity entity) {
        return target -> target instanceof LivingEntity && target != entity && target.m_6084_() && !entity.m_7307_(target);
    }

    /** Living entities allied to the given one (itself included). */
    public static Predicate<Entity> getFriendlyFactions(LivingEntity entity) {
        return target -> target instanceof LivingEntity && target.m_6084_() && (target == entity || entity.m_7307_(target));
    }
}
