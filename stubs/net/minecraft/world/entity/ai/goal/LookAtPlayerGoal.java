// Stand-in for Minecraft 1.20.1's LookAtPlayerGoal: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Now and then turns the mob's head toward the nearest entity of a class. */
public class LookAtPlayerGoal extends Goal {
    protected final Mob f_25512_;
    protected LivingEntity f_25513_;
    protected final float f_25514_;
    protected final Class<? extends LivingEntity> f_25516_;
    protected final float f_25517_;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this(mob, lookAtType, lookDistance, 0.02F);
    }

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance, float probability) {
        this.f_25512_ = mob;
        this.f_25516_ = lookAtType;
        this.f_25514_ = lookDistance;
        this.f_25517_ = probability;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (f_25512_.m_217043_().m_188501_() >= f_25517_) return false;
        if (f_25512_.m_5448_() != null) f_25513_ = f_25512_.m_5448_();
        else {
            List<? extends LivingEntity> near = f_25512_.m_9236_().m_6443_(f_25516_, f_25512_.m_20191_().m_82377_(f_25514_, 3.0, f_25514_),
                    e -> e != f_25512_ && e.m_6084_());
            f_25513_ = null;
            double best = Double.MAX_VALUE;
            for (LivingEntity e : near) {
                double d = f_25512_.m_20280_(e);
                if (d < best) {
                    best = d;
                    f_25513_ = e;
                }
            }
        }
        return f_25513_ != null;
    }

    @Override
    public boolean m_8045_() {
        return f_25513_ != null && f_25513_.m_6084_() && f_25512_.m_20280_(f_25513_) <= f_25514_ * f_25514_ && lookTime > 0;
    }

    @Override
    public void m_8056_() {
        lookTime = 40 + f_25512_.m_217043_().m_188503_(40);
    }

    @Override
    public void m_8041_() {
        f_25513_ = null;
    }

    @Override
    public void m_8037_() {
        if (f_25513_ != null && f_25513_.m_6084_()) {
            double dx = f_25513_.m_20185_() - f_25512_.m_20185_(), dz = f_25513_.m_20189_() - f_25512_.m_20189_();
            // Sets only the head yaw, at once and with no pitch; Minecraft's goal turns the look
            // control toward the target's eye position instead.
            f_25512_.m_5616_((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F);
        }
        --lookTime;
    }
}
