// Stand-in for Mine Mine no Mi's FactionHurtByTargetGoal: targets whoever last hurt the mob, if the faction predicate accepts it.
package xyz.pixelatedw.mineminenomi.entities.ai.goals;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class FactionHurtByTargetGoal extends Goal {
    private final PathfinderMob mob;
    private final Predicate<Entity> factionCheck;

    public FactionHurtByTargetGoal(PathfinderMob mob, Predicate<Entity> factionCheck) {
        this.mob = mob;
        this.factionCheck = factionCheck;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = this.mob.m_21188_();
        return attacker != null && attacker.m_6084_() && attacker != this.mob.m_5448_()
                && (this.factionCheck == null || this.factionCheck.test(attacker));
    }

    @Override
    public void m_8056_() {
        this.mob.m_6710_(this.mob.m_21188_());
    }
}
