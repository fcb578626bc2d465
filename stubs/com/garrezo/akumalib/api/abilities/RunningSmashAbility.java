// Stand-in for akumalib's RunningSmashAbility: a passive that, while the user runs fast (canSmash), hits every enemy it
// runs into (once per second each) for the set damage, knocking it along the run unless knockback is off.
package com.garrezo.akumalib.api.abilities;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.garrezo.akumalib.util.AkumaTargeting;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;

public abstract class RunningSmashAbility extends PassiveAbility {
    /** Horizontal speed (blocks per tick) the user needs for a smash. */
    public static final double MIN_SPEED = 0.1D;
    /** Ticks before the same target can be smashed again. */
    public static final int HIT_COOLDOWN = 20;

    protected final DealDamageComponent dealDamageComponent;
    private float damage = 10.0F;
    private boolean hasKnockback = true;
    private final Map<UUID, Long> lastHit = new HashMap<>();

    @SuppressWarnings("rawtypes")
    public RunningSmashAbility(AbilityCore core) {
        super(core);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.addComponents(this.dealDamageComponent);
        this.addDuringPassiveEvent(this::smashTick);
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public void setHasKnockback(boolean knockback) {
        this.hasKnockback = knockback;
    }

    /** Whether smashes happen right now; by default while sprinting. */
    public boolean canSmash(LivingEntity entity) {
        return entity.m_20142_();
    }

    private void smashTick(LivingEntity entity) {
        if (entity.m_9236_().m_5776_())
            return;
        Vec3 motion = entity.m_20184_();
        double speed = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        if (speed < MIN_SPEED || !this.canSmash(entity))
            return;
        long now = entity.m_9236_().m_46467_();
        AABB box = entity.m_20191_().m_82400_(0.5D);
        for (LivingEntity target : entity.m_9236_().m_6443_(LivingEntity.class, box, t -> t != entity && AkumaTargeting.isEnemy(entity, t))) {
            Long last = this.lastHit.get(target.m_20148_());
            if (last != null && now - last < HIT_COOLDOWN)
                continue;
            this.lastHit.put(target.m_20148_(), now);
            this.dealDamageComponent.hurtTarget(entity, target, this.damage);
            if (this.hasKnockback) {
                Vec3 push = new Vec3(motion.f_82479_ / speed, 0.0D, motion.f_82481_ / speed).m_82490_(0.6D + speed);
                target.m_20334_(push.f_82479_, 0.4D, push.f_82481_);
                target.f_19864_ = true;
            }
        }
    }
}
