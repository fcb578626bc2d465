// Stand-in for akumalib's InstantDashAbility: charge in place, then vanish to a point up to GetDashDistance() ahead (stopping
// at the first block or projectile in the way), cutting every enemy along the line once; the subclass gives the numbers.
package com.garrezo.akumalib.api.abilities;

import java.util.List;

import com.garrezo.akumalib.util.AkumaTargeting;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public abstract class InstantDashAbility extends Ability {
    protected final ChargeComponent chargeComponent;
    protected final DealDamageComponent dealDamageComponent;
    protected final RangeComponent rangeComponent;
    protected final AnimationComponent animationComponent;
    protected final HitTrackerComponent hitTrackerComponent;

    /** Set when the charge is cancelled by using the ability again: no dash, still the cooldown. */
    protected boolean isCanceled = false;

    @SuppressWarnings("rawtypes")
    public InstantDashAbility(AbilityCore core) {
        super(core);
        this.chargeComponent = new ChargeComponent(this)
                .addStartEvent(this::startChargeEvent)
                .addTickEvent(this::duringChargeEvent)
                .addEndEvent(this::endChargeEvent);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.rangeComponent = new RangeComponent(this);
        this.animationComponent = new AnimationComponent(this);
        this.hitTrackerComponent = new HitTrackerComponent(this);
        this.addComponents(this.chargeComponent, this.dealDamageComponent, this.rangeComponent, this.animationComponent, this.hitTrackerComponent);
        this.addUseEvent(this::onUseEvent);
    }

    // ---- numbers given by each dash ----

    public abstract float GetDashDistance();

    public abstract float GetDamage();

    public abstract float GetChargeTime();

    public abstract float GetCooldown();

    public float GetWidth() {
        return 2.5F;
    }

    public boolean hasParticles() {
        return false;
    }

    public void SpawnParticles(LivingEntity entity) {
    }

    public boolean hasSound() {
        return true;
    }

    public void PlaySound(LivingEntity entity) {
        entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.SHIGAN_SFX.get(), SoundSource.PLAYERS, 2.0F, 1.0F);
    }

    // ---- flow ----

    protected void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!this.chargeComponent.isCharging()) {
            this.isCanceled = false;
            this.chargeComponent.startCharging(entity, this.GetChargeTime());
        } else {
            this.isCanceled = true;
            this.chargeComponent.stopCharging(entity);
        }
    }

    protected void startChargeEvent(LivingEntity entity, IAbility ability) {
        this.hitTrackerComponent.clearHits();
    }

    /** The user can't move while charging. */
    protected void duringChargeEvent(LivingEntity entity, IAbility ability) {
        entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 5, 1, false, false));
    }

    private void endChargeEvent(LivingEntity entity, IAbility ability) {
        if (!this.isCanceled && !entity.m_9236_().m_5776_())
            this.dash(entity);
        this.cooldownComponent.startCooldown(entity, this.GetCooldown());
    }

    /** The dash itself: destination, hits along the line, then the teleport. */
    protected void dash(LivingEntity entity) {
        Vec3 start = entity.m_20182_();
        Vec3 look = entity.m_20154_();
        Vec3 flatLook = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
        if (flatLook.m_82556_() < 1.0E-6)
            flatLook = new Vec3(0.0D, 0.0D, 1.0D);
        flatLook = flatLook.m_82541_();

        // Stop short of the first block in the way (one block before it), never farther than the dash distance.
        Vec3 aim = AkumaTargeting.aimPoint(entity, this.GetDashDistance());
        double range = this.GetDashDistance();
        double hitDist = aim.m_82546_(entity.m_146892_()).m_82553_();
        double distance = hitDist >= range - 0.01D ? range : Math.max(0.0D, hitDist - 1.0D);

        // A projectile on the path shortens the dash to it.
        for (double step = 0.0D; step < distance; step += 1.0D) {
            Vec3 p = start.m_82549_(flatLook.m_82490_(step));
            AABB box = new AABB(p, p).m_82377_(entity.m_20205_(), entity.m_20206_(), entity.m_20205_());
            if (!entity.m_9236_().m_6443_(Projectile.class, box, pr -> pr.m_6084_()).isEmpty()) {
                distance = step;
                break;
            }
        }

        List<LivingEntity> inLine = this.rangeComponent.getTargetsInLine(entity, (float) distance, this.GetWidth());
        for (LivingEntity target : inLine) {
            if (!AkumaTargeting.isEnemy(entity, target) || !this.hitTrackerComponent.canHit(target))
                continue;
            boolean hurt = this.dealDamageComponent.hurtTarget(entity, target, this.GetDamage());
            if (hurt && this.hasParticles())
                this.SpawnParticles(entity);
        }

        entity.m_8127_();
        Vec3 end = start.m_82549_(flatLook.m_82490_(distance));
        entity.m_6021_(end.f_82479_, end.f_82480_, end.f_82481_);
        if (this.hasSound())
            this.PlaySound(entity);
    }
}
