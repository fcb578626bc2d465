// Stand-in for akumalib's GrabAbility: use opens a short reach window (continuous) in which a target in front, or one the
// subclass passes to beginGrab, is seized; the hold then runs as a charge of holdTime ticks, keeping the target in front of
// the user, and ends in onRelease (completed = held for the whole time). Missing the reach costs only the whiff cooldown.
package com.garrezo.akumalib.api.abilities;

import javax.annotation.Nullable;

import com.garrezo.akumalib.util.AkumaTargeting;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public abstract class GrabAbility extends Ability {
    public static final String NEEDS_EMPTY_HANDS = "ability.akumalib.message.needs_empty_hands";

    /** Who is held right now. */
    public static class GrabComponent {
        private final GrabAbility ability;
        @Nullable
        private LivingEntity grabbed;

        GrabComponent(GrabAbility ability) {
            this.ability = ability;
        }

        public boolean hasGrabbedEntity() {
            return this.grabbed != null && this.grabbed.m_6084_();
        }

        /** Lets go now (the hold ends not completed). */
        public void release(LivingEntity user) {
            this.ability.chargeComponent.stopCharging(user);
        }
    }

    protected final ContinuousComponent continuousComponent;
    protected final ChargeComponent chargeComponent;
    protected final GrabComponent grabComponent;
    protected final DealDamageComponent dealDamageComponent;
    protected final AnimationComponent animationComponent;

    protected final float reachTime;
    protected final float holdTime;
    protected final float cooldown;
    protected final float heldDistance;
    private boolean grabbedThisUse;

    @SuppressWarnings("rawtypes")
    public GrabAbility(AbilityCore core, float reachTime, float holdTime, float cooldown, float heldDistance) {
        super(core);
        this.reachTime = reachTime;
        this.holdTime = holdTime;
        this.cooldown = cooldown;
        this.heldDistance = heldDistance;
        this.grabComponent = new GrabComponent(this);
        this.continuousComponent = new ContinuousComponent(this)
                .addStartEvent(10, (e, a) -> this.grabbedThisUse = false)
                .addTickEvent(10, this::reachTick)
                .addEndEvent(10, this::reachEnd);
        this.chargeComponent = new ChargeComponent(this)
                .addTickEvent(10, this::holdTick)
                .addEndEvent(10, this::holdEnd);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.continuousComponent, this.chargeComponent, this.dealDamageComponent, this.animationComponent);
        this.addCanUseCheck(this::handsCheck);
        this.addUseEvent(100, this::useGrab);
    }

    // ---- overridable settings and hooks ----

    protected boolean requiresEmptyHands() {
        return true;
    }

    /** The user stands still while holding. */
    protected boolean holdsUserStill() {
        return true;
    }

    /** Cooldown after a reach that grabbed nothing. */
    protected float getWhiffCooldown() {
        return this.cooldown * 0.25F;
    }

    @Nullable
    protected AnimationId<?> getHoldAnimation() {
        return null;
    }

    /** What the reach window seizes by itself: the first enemy in sight within heldDistance + 1.5 blocks. */
    @Nullable
    protected LivingEntity findGrabTarget(LivingEntity user) {
        return AkumaTargeting.firstInSight(user, this.heldDistance + 1.5F, t -> AkumaTargeting.isEnemy(user, t));
    }

    protected void onGrabbed(LivingEntity user, LivingEntity target) {
    }

    protected void onHoldTick(LivingEntity user, LivingEntity target) {
    }

    protected void onRelease(LivingEntity user, LivingEntity target, boolean completed) {
    }

    // ---- flow ----

    private Result handsCheck(LivingEntity entity, IAbility ability) {
        if (this.requiresEmptyHands() && !this.isCharging() && !this.continuousComponent.isContinuous() && !entity.m_21205_().m_41619_())
            return Result.fail(Component.m_237115_(NEEDS_EMPTY_HANDS));
        return Result.success();
    }

    private void useGrab(LivingEntity entity, IAbility ability) {
        if (this.isCharging()) {
            this.chargeComponent.stopCharging(entity);
            return;
        }
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        this.continuousComponent.startContinuity(entity, this.reachTime);
    }

    private void reachTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_() || this.grabComponent.hasGrabbedEntity())
            return;
        LivingEntity target = this.findGrabTarget(entity);
        if (target != null)
            this.beginGrab(entity, target);
    }

    private void reachEnd(LivingEntity entity, IAbility ability) {
        if (!this.grabbedThisUse && !this.isCharging())
            this.cooldownComponent.startCooldown(entity, this.getWhiffCooldown());
    }

    /** Seizes {@code target}: the reach ends and the hold starts. False when something is held already or the target is gone. */
    protected boolean beginGrab(LivingEntity user, LivingEntity target) {
        if (target == null || target == user || !target.m_6084_() || this.grabComponent.hasGrabbedEntity() || this.isCharging())
            return false;
        this.grabbedThisUse = true;
        this.grabComponent.grabbed = target;
        if (this.continuousComponent.isContinuous())
            this.continuousComponent.stopContinuity(user);
        AnimationId<?> anim = this.getHoldAnimation();
        if (anim != null)
            this.animationComponent.start(user, anim);
        this.onGrabbed(user, target);
        this.chargeComponent.startCharging(user, this.holdTime);
        return true;
    }

    private void holdTick(LivingEntity user, IAbility ability) {
        LivingEntity target = this.grabComponent.grabbed;
        if (target == null || !target.m_6084_() || target.m_9236_() != user.m_9236_()) {
            this.chargeComponent.stopCharging(user);
            return;
        }
        if (user.m_9236_().m_5776_())
            return;
        // Keep the target heldDistance in front of the user, at the user's height.
        double yaw = Math.toRadians(user.m_146908_());
        Vec3 front = new Vec3(-Math.sin(yaw), 0.0D, Math.cos(yaw));
        double reach = this.heldDistance + (user.m_20205_() + target.m_20205_()) * 0.5D;
        Vec3 held = user.m_20182_().m_82549_(front.m_82490_(reach));
        target.m_6021_(held.f_82479_, user.m_20186_(), held.f_82481_);
        target.m_20256_(Vec3.f_82478_);
        target.f_19789_ = 0.0F;
        if (this.holdsUserStill()) {
            Vec3 m = user.m_20184_();
            user.m_20334_(0.0D, Math.min(0.0D, m.f_82480_), 0.0D);
        }
        this.onHoldTick(user, target);
    }

    private void holdEnd(LivingEntity user, IAbility ability) {
        boolean completed = this.chargeComponent.getMaxChargeTime() > 0 && this.chargeComponent.getChargeTime() >= this.chargeComponent.getMaxChargeTime();
        LivingEntity target = this.grabComponent.grabbed;
        this.grabComponent.grabbed = null;
        this.animationComponent.stop(user);
        if (target != null)
            this.onRelease(user, target, completed);
        this.cooldownComponent.startCooldown(user, this.cooldown);
    }

    public boolean isCharging() {
        return this.chargeComponent.isCharging();
    }
}
