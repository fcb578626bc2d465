// Stand-in for Minecraft 1.20.1's GoalSelector: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Goals by priority: each tick stops goals that cannot continue, starts usable ones whose flags are free, ticks the running ones. */
public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    /** addGoal(priority, goal) */
    public void m_25352_(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    /** tick() */
    public void m_25373_() {
        List<WrappedGoal> goals = new ArrayList<>(availableGoals);
        for (WrappedGoal w : goals) {
            if (w.m_7620_() && !w.m_8045_()) w.m_8041_();
        }
        goals.sort(Comparator.comparingInt(WrappedGoal::m_26012_));
        for (WrappedGoal w : goals) {
            if (w.m_7620_() || !availableGoals.contains(w)) continue;
            boolean free = true;
            for (WrappedGoal other : goals) {
                if (other == w || !other.m_7620_() || disjoint(other, w)) continue;
                if (!other.m_26002_(w)) {
                    free = false;
                    break;
                }
            }
            if (!free || !w.m_8036_()) continue;
            for (WrappedGoal other : goals) {
                if (other != w && other.m_7620_() && !disjoint(other, w)) other.m_8041_();
            }
            w.m_8056_();
        }
        for (WrappedGoal w : goals) {
            if (w.m_7620_()) w.m_8037_();
        }
    }

    private static boolean disjoint(WrappedGoal a, WrappedGoal b) {
        for (Goal.Flag f : a.m_7684_()) if (b.m_7684_().contains(f)) return false;
        return true;
    }
}
