/*
 * Spawns at its owner's hip and keeps its radius, life and the owner's yaw at spawn in synced data
 * for rendering. On the server it re-centres on the owner every tick until its life ends. The
 * owner is held only in a field set by the owner constructor and is neither synced nor saved, so
 * the server removes any instance without one on its first tick. reachAt gives the fan's growing
 * reach for a tick count.
 */
package com.garrezo.awakenawakennomi.entities.abilities.neko;

import com.garrezo.awakenawakennomi.init.AwakenEntities;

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
 * A blade fan that follows its owner at hip height for its life and carries
 * the radius, life and starting yaw the client needs to render it.
 */
public class HyobiBladeEntity extends Entity {
    private static final EntityDataAccessor<Float> RADIUS = SynchedEntityData.m_135353_(HyobiBladeEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> LIFE = SynchedEntityData.m_135353_(HyobiBladeEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> START_YAW = SynchedEntityData.m_135353_(HyobiBladeEntity.class, EntityDataSerializers.f_135029_);

    /** Body-relative follow height. */
    private static final float HIP = 0.45f;

    private LivingEntity owner;
    private int age;

    public HyobiBladeEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.f_19811_ = true;
    }

    public HyobiBladeEntity(Level level, LivingEntity owner, float radius, int life) {
        this(AwakenEntities.HYOBI_BLADE.get(), level);
        this.owner = owner;
        this.f_19804_.m_135381_(RADIUS, radius);
        this.f_19804_.m_135381_(LIFE, life);
        // The yaw is captured once here and never updated, so the fan keeps the facing it started
        // with while its position follows the owner.
        this.f_19804_.m_135381_(START_YAW, owner.m_146908_());
        this.m_6034_(owner.m_20185_(), owner.m_20186_() + owner.m_20206_() * HIP, owner.m_20189_());
    }

    /** The fan's outward travel: fast at first, then settling at the full radius. */
    public static float reachAt(float ticks, int life, float radius) {
        // Progress clamps to 0..1 and the reach eases out: life 8, radius 6 and 4 ticks give p 0.5
        // and reach 4.5, and from 8 ticks on it stays 6.
        float p = Math.max(0f, Math.min(1f, ticks / Math.max(1, life)));
        return radius * (1f - (1f - p) * (1f - p));
    }

    public float getRadius() {
        return this.f_19804_.m_135370_(RADIUS);
    }

    public int getLife() {
        return Math.max(1, this.f_19804_.m_135370_(LIFE));
    }

    public float getStartYaw() {
        return this.f_19804_.m_135370_(START_YAW);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(RADIUS, 6f);
        this.f_19804_.m_135372_(LIFE, 8);
        this.f_19804_.m_135372_(START_YAW, 0f);
    }

    @Override
    public boolean m_6783_(double distSq) {
        return distSq < 96.0 * 96.0;
    }

    @Override
    public AABB m_6921_() {
        return super.m_6921_().m_82400_(this.getRadius() + 1.0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) return;

        // Removed once age passes life plus two: with life 8 the blade follows for ten server
        // ticks and is removed on the eleventh, or sooner if the owner is no longer alive.
        if (this.owner == null || !this.owner.m_6084_() || ++this.age > this.getLife() + 2) {
            this.m_146870_();
            return;
        }
        // Follow the owner's body at hip height.
        this.m_6034_(this.owner.m_20185_(), this.owner.m_20186_() + this.owner.m_20206_() * HIP, this.owner.m_20189_());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
