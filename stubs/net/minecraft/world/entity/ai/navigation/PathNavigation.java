// Stand-in for Minecraft 1.20.1's PathNavigation: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Straight-line navigation: each tick the mob's horizontal motion points at the goal (no path finding). */
public class PathNavigation {
    /** mob */
    protected final Mob f_26494_;
    /** level */
    protected final Level f_26495_;
    @Nullable private Entity targetEntity;
    @Nullable private Vec3 targetPos;
    private double speedModifier;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    /** moveTo(x, y, z, speed) */
    public boolean m_26519_(double x, double y, double z, double speed) {
        targetEntity = null;
        targetPos = new Vec3(x, y, z);
        speedModifier = speed;
        // Always true here; Minecraft returns false when it finds no path to the spot.
        return true;
    }

    /** moveTo(Entity, speed) */
    public boolean m_5624_(Entity entity, double speed) {
        if (entity == null) return false;
        targetEntity = entity;
        targetPos = null;
        speedModifier = speed;
        return true;
    }

    /** isDone() */
    public boolean m_26571_() {
        return targetEntity == null && targetPos == null;
    }

    /** stop() */
    public void m_26573_() {
        targetEntity = null;
        targetPos = null;
    }

    /** tick() */
    public void m_7638_() {
        if (m_26571_()) return;
        if (targetEntity != null && (targetEntity.m_213877_() || targetEntity.m_9236_() != f_26494_.m_9236_())) {
            m_26573_();
            return;
        }
        Vec3 goal = targetEntity != null ? targetEntity.m_20182_() : targetPos;
        double dx = goal.f_82479_ - f_26494_.m_20185_(), dz = goal.f_82481_ - f_26494_.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double reach = targetEntity != null ? (f_26494_.m_20205_() + targetEntity.m_20205_()) / 2.0 + 0.1 : 0.5;
        Vec3 v = f_26494_.m_20184_();
        if (dist <= reach) {
            f_26494_.m_20334_(0.0, v.f_82480_, 0.0);
            if (targetEntity == null) m_26573_();
            return;
        }
        double speed = Math.min(dist - reach, f_26494_.m_21133_(Attributes.f_22279_) * speedModifier);
        // Velocity is written straight onto the mob and its body turned at once; Minecraft hands
        // the next path node to the move control instead.
        f_26494_.m_20334_(dx / dist * speed, v.f_82480_, dz / dist * speed);
        f_26494_.m_146922_((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F);
        f_26494_.m_5616_(f_26494_.m_146908_());
    }
}
