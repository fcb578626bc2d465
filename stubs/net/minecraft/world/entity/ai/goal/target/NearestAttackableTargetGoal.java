// Stand-in for Minecraft 1.20.1's NearestAttackableTargetGoal: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Every randomInterval ticks (on average) targets the nearest entity of a class passing the predicate. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> f_26048_;
    protected final int f_26049_;
    @Nullable protected LivingEntity f_26050_;
    private final Predicate<LivingEntity> selector;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, Predicate<LivingEntity> selector) {
        this(mob, targetType, 10, mustSee, false, selector);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, boolean mustReach) {
        this(mob, targetType, 10, mustSee, mustReach, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
            @Nullable Predicate<LivingEntity> selector) {
        super(mob, mustSee, mustReach);
        this.f_26048_ = targetType;
        this.f_26049_ = randomInterval;
        this.selector = selector;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (f_26049_ > 0 && f_26135_.m_217043_().m_188503_(f_26049_) != 0) return false;
        m_26073_();
        return f_26050_ != null;
    }

    /** findTarget() */
    protected void m_26073_() {
        double range = m_7623_();
        // Candidates pass only canAttack and the selector; Minecraft's targeting conditions also
        // shrink the range for invisible targets and skip creative or spectator players.
        List<T> candidates = f_26135_.m_9236_().m_6443_(f_26048_, f_26135_.m_20191_().m_82377_(range, 4.0, range),
                e -> m_26150_(e) && (selector == null || selector.test(e)));
        f_26050_ = null;
        double best = Double.MAX_VALUE;
        for (T e : candidates) {
            double d = f_26135_.m_20280_(e);
            if (d < best && d <= range * range) {
                best = d;
                f_26050_ = e;
            }
        }
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(f_26050_);
        f_26137_ = f_26050_;
    }
}
