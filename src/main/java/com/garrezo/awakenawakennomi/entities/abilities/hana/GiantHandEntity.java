package com.garrezo.awakenawakennomi.entities.abilities.hana;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * A giant hand that rises from the ground over {@link #RISE_TICKS}, then either
 * holds at full reach or, once {@link #slam()} was called, sweeps down.
 *
 * <p>The hand deals <b>no</b> damage itself; this entity only carries the
 * render data and bounds its own life.</p>
 */
public class GiantHandEntity extends Entity {
    private static final EntityDataAccessor<Integer> OWNER_ID = SynchedEntityData.m_135353_(GiantHandEntity.class, EntityDataSerializers.f_135028_);
    /** Radius in blocks. */
    private static final EntityDataAccessor<Float> RADIUS = SynchedEntityData.m_135353_(GiantHandEntity.class, EntityDataSerializers.f_135029_);
    /** Scale of the arm in blocks. */
    private static final EntityDataAccessor<Float> ARM_SCALE = SynchedEntityData.m_135353_(GiantHandEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> RISE_TICKS = SynchedEntityData.m_135353_(GiantHandEntity.class, EntityDataSerializers.f_135028_);
    /** Age at which the hand sweeps down; -1 = no slam scheduled (steady hold). */
    private static final EntityDataAccessor<Integer> SLAM_TICK = SynchedEntityData.m_135353_(GiantHandEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> HAND_YAW = SynchedEntityData.m_135353_(GiantHandEntity.class, EntityDataSerializers.f_135029_);

    /** Ticks the drop-down takes once the slam starts. */
    public static final int SLAM_TICKS = 6;
    private static final int LINGER_TICKS = 4;
    /** Safety net so a hand can never linger forever. */
    private static final int MAX_LIFE = 200;

    public GiantHandEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.f_19811_ = true;
    }

    /**
     * Stores the owner by id and clears SLAM_TICK, so a held hand waits for slam() and is
     * otherwise removed only by MAX_LIFE.
     */
    public void initHold(LivingEntity owner, float radius, float armScale, int riseTicks, float yaw) {
        this.f_19804_.m_135381_(OWNER_ID, owner.m_19879_());
        this.f_19804_.m_135381_(RADIUS, radius);
        this.f_19804_.m_135381_(ARM_SCALE, armScale);
        this.f_19804_.m_135381_(RISE_TICKS, riseTicks);
        this.f_19804_.m_135381_(SLAM_TICK, -1);
        this.f_19804_.m_135381_(HAND_YAW, yaw);
    }

    /** Rise then immediately slam. */
    public void initBurst(LivingEntity owner, float radius, float armScale, int riseTicks, float yaw) {
        initHold(owner, radius, armScale, riseTicks, yaw);
        // The slam tick is the raw riseTicks, so the sweep starts the tick the rise ends.
        this.f_19804_.m_135381_(SLAM_TICK, riseTicks);
    }

    /** Schedules the sweep-down. Idempotent. */
    public void slam() {
        // A negative SLAM_TICK means nothing is scheduled, so later calls leave the first
        // scheduled tick alone.
        if (((Integer) this.f_19804_.m_135370_(SLAM_TICK)) < 0) {
            // The slam never starts before the rise finishes. With riseTicks 5, a call at age 2
            // schedules tick 5 and a call at age 12 schedules tick 12.
            this.f_19804_.m_135381_(SLAM_TICK, Math.max(this.f_19797_, this.getRiseTicks()));
        }
    }

    @Nullable
    public LivingEntity getOwner() {
        // Returns null when the id no longer resolves or is not a LivingEntity, as with the
        // default id -1.
        Entity entity = this.m_9236_().m_6815_(((Integer) this.f_19804_.m_135370_(OWNER_ID)).intValue());
        return entity instanceof LivingEntity living ? living : null;
    }

    public float getRadius() {
        return (Float) this.f_19804_.m_135370_(RADIUS);
    }

    public float getArmScale() {
        return (Float) this.f_19804_.m_135370_(ARM_SCALE);
    }

    public int getRiseTicks() {
        // Never below 1, so a zero or negative setting still gives a one-tick rise.
        return Math.max(1, (Integer) this.f_19804_.m_135370_(RISE_TICKS));
    }

    public int getSlamTick() {
        return (Integer) this.f_19804_.m_135370_(SLAM_TICK);
    }

    public float getHandYaw() {
        return (Float) this.f_19804_.m_135370_(HAND_YAW);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(OWNER_ID, Integer.valueOf(-1));
        this.f_19804_.m_135372_(RADIUS, Float.valueOf(1.0f));
        this.f_19804_.m_135372_(ARM_SCALE, Float.valueOf(3.0f));
        this.f_19804_.m_135372_(RISE_TICKS, Integer.valueOf(5));
        this.f_19804_.m_135372_(SLAM_TICK, Integer.valueOf(-1));
        this.f_19804_.m_135372_(HAND_YAW, Float.valueOf(0.0f));
    }

    @Override
    public boolean m_6783_(double distSq) {
        // 16384 is 128 squared, so the hand stays visible up to 128 blocks away.
        return distSq < 16384.0;
    }

    @Override
    public AABB m_6921_() {
        // Widens each side by radius + 1.5 × arm scale. The defaults of 1 and 3 give 5.5 blocks.
        double r = this.getRadius() + this.getArmScale() * 1.5;
        return super.m_6921_().m_82377_(r, r, r);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        // Removed after MAX_LIFE, or once a scheduled slam has played out and lingered.
        int slamTick = this.getSlamTick();
        // A scheduled hand goes at slamTick + 6 + 4. A burst with riseTicks 5 is removed at age
        // 15.
        if (this.f_19797_ > MAX_LIFE || slamTick >= 0 && this.f_19797_ >= slamTick + SLAM_TICKS + LINGER_TICKS) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_7378_(CompoundTag nbt) {
        // A loaded hand is discarded rather than restored, and nothing is written on save.
        this.m_146870_();
    }

    @Override
    protected void m_7380_(CompoundTag nbt) {
    }
}
