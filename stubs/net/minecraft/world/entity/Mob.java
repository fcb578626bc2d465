// Stand-in for Minecraft 1.20.1's Mob: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

/** A living entity with goals (run each tick on the server), a target, a straight-line navigation and a memory brain. */
public class Mob extends LivingEntity {
    /** goalSelector */
    public final GoalSelector f_21345_;
    /** targetSelector */
    public final GoalSelector f_21346_;
    /** navigation */
    protected PathNavigation f_21344_;
    private final Brain<?> brain = new Brain<>();
    private LivingEntity target;
    private boolean noAi;
    private boolean aggressive;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21345_ = new GoalSelector();
        this.f_21346_ = new GoalSelector();
        // The default here is a plain PathNavigation, unlike Minecraft, which creates a
        // GroundPathNavigation.
        this.f_21344_ = m_6037_(level);
        if (level != null && !level.m_5776_()) m_8099_();
    }

    /** createMobAttributes() */
    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0).m_22266_(Attributes.f_22282_);
    }

    /** registerGoals() */
    protected void m_8099_() {
    }

    /** createNavigation(Level) */
    protected PathNavigation m_6037_(Level level) {
        return new PathNavigation(this, level);
    }

    /** getNavigation() */
    public PathNavigation m_21573_() {
        return f_21344_;
    }

    /** getBrain() */
    public Brain<?> m_6274_() {
        return brain;
    }

    /** getTarget() */
    @Nullable
    public LivingEntity m_5448_() {
        return target;
    }

    /** setTarget(LivingEntity): Forge LivingChangeTargetEvent may cancel or replace it */
    public void m_6710_(@Nullable LivingEntity newTarget) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, newTarget, LivingChangeTargetEvent.LivingTargetType.MOB_TARGET);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        this.target = event.getNewTarget();
        // Also writes or erases a brain memory, which Minecraft's Mob.setTarget does not do.
        if (this.target == null) brain.m_21936_(MemoryModuleType.f_26372_);
        else brain.m_21879_(MemoryModuleType.f_26372_, this.target);
    }

    public void m_21557_(boolean noAi) {
        this.noAi = noAi;
    }

    public void m_21561_(boolean aggressive) {
        this.aggressive = aggressive;
    }

    /** serverAiStep(): target goals, goals, navigation */
    @Override
    protected void m_6140_() {
        if (noAi || m_9236_().m_5776_()) return;
        if (target != null && !target.m_6084_()) m_6710_(null);
        // Goals are fully re-evaluated every tick, and no move, look or jump controls follow,
        // unlike Minecraft, which does this only every other tick and then ticks those controls.
        f_21346_.m_25373_();
        f_21345_.m_25373_();
        f_21344_.m_7638_();
    }

    /** doHurtTarget(Entity): attack-damage hit with a mob-attack source, plus attack knockback */
    @Override
    public boolean m_7327_(Entity target) {
        // Enchantment bonuses, fire aspect and shield disabling are left out here, unlike
        // Minecraft's doHurtTarget.
        float damage = (float) m_21133_(Attributes.f_22281_);
        float knockback = (float) m_21133_(Attributes.f_22282_);
        boolean hit = target.m_6469_(m_269291_().m_269333_(this), damage);
        if (hit) {
            if (knockback > 0.0F && target instanceof LivingEntity living) {
                double rad = m_146908_() * Math.PI / 180.0;
                living.m_147240_(knockback * 0.5F, Math.sin(rad), -Math.cos(rad));
                m_20256_(m_20184_().m_82542_(0.6, 1.0, 0.6));
            }
            m_21335_(target);
        }
        return hit;
    }

    /** mobInteract(player, hand) */
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }
}
