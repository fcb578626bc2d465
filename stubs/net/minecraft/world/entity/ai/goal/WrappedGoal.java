// Stand-in for Minecraft 1.20.1's WrappedGoal: a goal with its priority and running state in a GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/**
 * Unlike the game's wrapper, this stub defines no equals or hashCode, so adding one goal twice to
 * a selector gives two entries rather than one.
 */
public class WrappedGoal extends Goal {
    private final Goal goal;
    private final int priority;
    private boolean isRunning;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    /** canBeReplacedBy(other) */
    public boolean m_26002_(WrappedGoal other) {
        return m_6767_() && other.priority < priority;
    }

    @Override
    public boolean m_8036_() {
        return goal.m_8036_();
    }

    @Override
    public boolean m_8045_() {
        return goal.m_8045_();
    }

    @Override
    public boolean m_6767_() {
        return goal.m_6767_();
    }

    @Override
    public void m_8056_() {
        if (!isRunning) {
            isRunning = true;
            goal.m_8056_();
        }
    }

    @Override
    public void m_8041_() {
        if (isRunning) {
            isRunning = false;
            goal.m_8041_();
        }
    }

    @Override
    public void m_8037_() {
        goal.m_8037_();
    }

    @Override
    public EnumSet<Flag> m_7684_() {
        return goal.m_7684_();
    }

    /** isRunning() */
    public boolean m_7620_() {
        return isRunning;
    }

    /** getPriority() */
    public int m_26012_() {
        return priority;
    }
}
