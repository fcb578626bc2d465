// Stand-in for Mine Mine no Mi's TargetPredicate: which entities an area/target query accepts for a given source entity.
package xyz.pixelatedw.mineminenomi.api.damagesources;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class TargetPredicate {
    /** Living, not the source itself, not a spectator. */
    public static final TargetPredicate DEFAULT_AREA_CHECK = new TargetPredicate();

    private final List<BiPredicate<LivingEntity, LivingEntity>> checks = new ArrayList<>();

    public TargetPredicate() {
    }

    /** Only accepts targets allied with the source (as in Mine Mine no Mi: a friendly-faction test). */
    public TargetPredicate testFriendlyFaction() {
        this.checks.add((source, target) -> source.m_7307_(target));
        return this;
    }

    /** Only accepts targets that are enemies of the source (not allied). */
    public TargetPredicate testEnemyFaction() {
        this.checks.add((source, target) -> !source.m_7307_(target) && !target.m_7307_(source));
        return this;
    }

    public TargetPredicate with(BiPredicate<LivingEntity, LivingEntity> check) {
        this.checks.add(check);
        return this;
    }

    public boolean test(@Nullable LivingEntity source, LivingEntity target) {
        if (target == null || !target.m_6084_() || target == source)
            return false;
        if (target instanceof Player p && p.m_5833_())
            return false;
        if (source == null)
            return true;
        for (BiPredicate<LivingEntity, LivingEntity> c : this.checks) {
            if (!c.test(source, target))
                return false;
        }
        return true;
    }
}
