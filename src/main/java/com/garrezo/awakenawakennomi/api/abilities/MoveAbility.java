/*
 * Dash ability: using it toggles a continuous phase that, on each tick, drives the user along
 * their look direction and damages living targets within range. A target can only be hit once
 * until the hit tracker is cleared, which happens at the start of each dash and whenever
 * hitResetInterval ticks. When the phase ends, the dash cooldown starts. Subclasses supply speed,
 * range, damage, cooldown and the onTargetHit reaction.
 */
package com.garrezo.awakenawakennomi.api.abilities;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;

public abstract class MoveAbility extends Ability {

    protected final ContinuousComponent continuousComponent;
    protected final HitTrackerComponent hitTrackerComponent;

    protected final RangeComponent rangeComponent;
    protected final DealDamageComponent dealDamageComponent;

    protected boolean applyGravity = true;
    /**
     * Built with 10; each time it ticks during a dash the hit list is wiped, so a target that
     * stays in range can be hit again.
     */
    protected Interval hitResetInterval = new Interval(10);

    public MoveAbility(AbilityCore<? extends MoveAbility> core) {
        super(core);
        // isParallel is read here, inside the constructor, so an override runs before subclass
        // fields are set and must not depend on them.
        this.continuousComponent = new ContinuousComponent(this, this.isParallel())
                .addStartEvent(200, this::startContinuityEvent)
                .addTickEvent(200, this::duringContinuity)
                .addEndEvent(200, this::endContinuityEvent);
        this.hitTrackerComponent = new HitTrackerComponent(this);
        this.rangeComponent = new RangeComponent(this);
        this.dealDamageComponent = new DealDamageComponent(this);

        this.addComponents(new AbilityComponent[] {this.continuousComponent, this.hitTrackerComponent, this.rangeComponent, this.dealDamageComponent});
        this.addUseEvent(200, this::useEvent);
    }

    protected void useEvent(LivingEntity entity, IAbility ability) {
        // A second use while the dash is running stops it early instead of restarting it.
        if (this.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // The dash length comes from getHoldTime, which is 10 unless overridden.
        this.continuousComponent.startContinuity(entity, this.getHoldTime());
    }

    protected void startContinuityEvent(LivingEntity entity, IAbility ability) {
        // Clearing at start lets targets hit during a previous dash be hit again.
        this.hitTrackerComponent.clearHits();
    }

    protected void duringContinuity(LivingEntity entity, IAbility ability) {
        // A dead user stops moving and hitting, but the continuity itself keeps running.
        if (!entity.m_6084_()) {
            return;
        }

        if (hitResetInterval.canTick()) {
            hitTrackerComponent.clearHits();
        }

        double dashSpeed = this.getSpeed();
        // The Y multiplier of 0 drops the vertical part of the look vector, and 1 keeps it
        // unscaled. For example, a look of (0.6, -0.8, 0) at speed 2 gives (1.2, 0, 0) with
        // gravity and (1.2, -0.8, 0) without it.
        double multiplyAngleY = this.applyGravity ? 0 : 1;
        Vec3 speed = entity.m_20154_().m_82542_(dashSpeed, multiplyAngleY, dashSpeed);
        Vec3 currentMotion = entity.m_20184_();
        // With gravity the current vertical motion is kept, otherwise the dash follows the look angle
        double y = applyGravity ? currentMotion.f_82480_ : speed.f_82480_;
        AbilityHelper.setDeltaMovement(entity, speed.f_82479_, y, speed.f_82481_);

        // The search radius adds half the user's width to the range; range 2 with width 0.6 gives
        // 2.3.
        List<LivingEntity> targets = this.rangeComponent.getTargetsInArea(entity, entity.m_20183_(), this.getRange() + (entity.m_20205_() / 2.0F));
        float damage = this.getDamage();
        DamageSource source = this.getDamageSource(entity);

        for (LivingEntity target : targets) {
            // canHit is checked first, and onTargetHit runs only when hurtTarget reports the
            // damage landed.
            if (this.hitTrackerComponent.canHit(target) && this.dealDamageComponent.hurtTarget(entity, target, damage, source)) {
                this.onTargetHit(entity, target, damage, source);
            }
        }
    }

    protected void endContinuityEvent(LivingEntity entity, IAbility ability) {
        // Cooldown starts whenever the continuous phase ends, whether it ran out or was stopped by
        // a second use.
        this.cooldownComponent.startCooldown(entity, this.getDashCooldown());
    }

    public DamageSource getDamageSource(LivingEntity entity) {
        return this.dealDamageComponent.getDamageSource(entity);
    }

    public abstract void onTargetHit(LivingEntity entity, LivingEntity target, float damage, DamageSource source);

    /**
     * Passed to ContinuousComponent during construction; the default of false is used unless a
     * subclass overrides it.
     */
    public boolean isParallel() {
        return false;
    }

    public abstract float getDashCooldown();

    public abstract float getDamage();

    public abstract float getRange();

    public abstract double getSpeed();

    public int getHoldTime() {
        return 10;
    }

    /**
     * Once called, the dash follows the vertical angle of the look direction instead of keeping
     * current vertical motion.
     */
    public void setNoGravity() {
        applyGravity = false;
    }
}
