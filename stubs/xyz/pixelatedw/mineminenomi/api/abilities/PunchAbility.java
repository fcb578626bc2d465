// Stand-in for Mine Mine no Mi's PunchAbility: charges the next melee hits (while continuous) with an on-hit effect.
package xyz.pixelatedw.mineminenomi.api.abilities;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTriggerComponent;

/**
 * Use toggles the punch on (continuous, for getPunchHoldTime ticks, < 0 until stopped; statsComponent applied
 * meanwhile). Each melee hit the user lands while on goes to the hitTriggerComponent (FAIL cancels the hit),
 * HitTriggerEvent.Pre and onHitEffect, and adds getPunchDamage once (see ModMain's LivingHurtEvent hook);
 * after getUseLimit hits (no limit when < 1) the punch ends and the cooldown getPunchCooldown starts.
 */
public abstract class PunchAbility extends Ability {
    protected ContinuousComponent continuousComponent;
    protected ChangeStatsComponent statsComponent;
    protected HitTriggerComponent hitTriggerComponent;
    private int uses;
    @Nullable
    private LivingEntity user;

    @SuppressWarnings("rawtypes")
    public PunchAbility(AbilityCore core) {
        super(core);
        this.continuousComponent = new ContinuousComponent(this, true);
        this.statsComponent = new ChangeStatsComponent(this);
        this.hitTriggerComponent = new HitTriggerComponent(this);
        this.addComponents(this.continuousComponent, this.statsComponent, this.hitTriggerComponent);
        this.continuousComponent.addStartEvent(50, this::startPunch);
        this.continuousComponent.addEndEvent(50, this::endPunch);
        this.addUseEvent(this::usePunch);
    }

    private void usePunch(LivingEntity entity, IAbility ability) {
        this.user = entity;
        this.continuousComponent.triggerContinuity(entity, this.getPunchHoldTime());
    }

    private void startPunch(LivingEntity entity, IAbility ability) {
        this.user = entity;
        this.uses = 0;
        this.statsComponent.applyModifiers(entity);
    }

    private void endPunch(LivingEntity entity, IAbility ability) {
        this.statsComponent.removeModifiers(entity);
        this.uses = 0;
        this.cooldownComponent.startCooldown(entity, this.getPunchCooldown());
    }

    /**
     * Called by the melee hook when the user's hit lands while the punch is on. Returns the bonus damage to add,
     * or a negative value when the hit must be cancelled.
     */
    public float onPunchHit(LivingEntity entity, LivingEntity target, DamageSource source,
            java.util.function.Function<HitTriggerComponent.HitResult, Float> bonus) {
        this.user = entity;
        HitTriggerComponent.HitResult result = this.hitTriggerComponent.tryHit(entity, target, source);
        if (result == HitTriggerComponent.HitResult.FAIL)
            return -1;
        float extra = bonus.apply(result);
        if (!this.onHitEffect(entity, target, source))
            return 0;
        this.increaseUses();
        // the punch damage is added once: through a HitTriggerEvent.Pre listener's bonus, or here when none gave one
        return extra > 0 ? extra : Math.max(0, this.getPunchDamage());
    }

    public void increaseUses() {
        this.uses++;
        if (this.getUseLimit() > 0 && this.uses >= this.getUseLimit() && this.user != null && this.continuousComponent.isContinuous())
            this.continuousComponent.stopContinuity(this.user);
    }

    /** Counts a use and ends the punch now. */
    public void consumeUseAndStop() {
        this.uses++;
        if (this.user != null)
            this.continuousComponent.stopContinuity(this.user);
    }

    public boolean onHitEffect(LivingEntity entity, LivingEntity target, DamageSource source) {
        return true;
    }

    public float getPunchDamage() {
        return 0;
    }

    public float getPunchCooldown() {
        return 100;
    }

    public int getUseLimit() {
        return 1;
    }

    public boolean isParallel() {
        return false;
    }

    /** Ticks the punch stays ready (< 0: until used up or stopped). */
    public float getPunchHoldTime() {
        return -1;
    }
}
