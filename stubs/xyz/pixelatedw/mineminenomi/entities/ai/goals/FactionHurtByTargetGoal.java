// Stand-in for Mine Mine no Mi's FactionHurtByTargetGoal: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.entities.ai.goals;

public class FactionHurtByTargetGoal extends net.minecraft.world.entity.ai.goal.Goal {
}
