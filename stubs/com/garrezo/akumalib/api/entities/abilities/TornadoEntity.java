// Stand-in for akumalib's TornadoEntity: a column of wind owned by a user; it drifts toward its target point (setVector),
// pulls the owner's enemies inside it toward its axis and upward, and vanishes after maxLife ticks.
package com.garrezo.akumalib.api.entities.abilities;

import java.util.UUID;

import javax.annotation.Nullable;

import com.garrezo.akumalib.util.AkumaTargeting;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class TornadoEntity extends Entity {
    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerId;
    private float size = 2.0F;
    private int maxLife = 100;
    private float speed = 1.0F;
    @Nullable
    private Vec3 vector;
    private int life;

    public TornadoEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public TornadoEntity(Level level, LivingEntity owner, EntityType<?> type) {
        this(type, level);
        this.owner = owner;
        this.ownerId = owner.m_20148_();
        this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
    }

    @Nullable
    public LivingEntity getOwner() {
        if (this.owner == null && this.ownerId != null && this.m_9236_() instanceof ServerLevel level
                && level.m_8791_(this.ownerId) instanceof LivingEntity living)
            this.owner = living;
        return this.owner;
    }

    public float getSize() {
        return this.size;
    }

    public void setSize(float size) {
        this.size = Math.max(0.1F, size);
    }

    public void setMaxLife(int maxLife) {
        this.maxLife = maxLife;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Nullable
    public Vec3 getVector() {
        return this.vector;
    }

    /** The point the tornado drifts to. */
    public void setVector(Vec3 target) {
        this.vector = target;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_())
            return;
        if (++this.life > this.maxLife) {
            this.m_146870_();
            return;
        }
        if (this.vector != null) {
            Vec3 to = this.vector.m_82546_(this.m_20182_());
            double dist = to.m_82553_();
            double step = Math.min(dist, Math.abs(this.speed) * 0.1D);
            if (dist > 1.0E-4) {
                Vec3 next = this.m_20182_().m_82549_(to.m_82490_(step / dist));
                this.m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
            }
        }
        LivingEntity owner = this.getOwner();
        double radius = this.size / 2.0D;
        AABB column = new AABB(this.m_20185_() - radius, this.m_20186_(), this.m_20189_() - radius,
                this.m_20185_() + radius, this.m_20186_() + this.size, this.m_20189_() + radius);
        for (LivingEntity e : this.m_9236_().m_6443_(LivingEntity.class, column, t -> t.m_6084_() && t != owner
                && (owner == null || AkumaTargeting.isEnemy(owner, t)))) {
            Vec3 in = new Vec3(this.m_20185_() - e.m_20185_(), 0.0D, this.m_20189_() - e.m_20189_());
            double d = in.m_82553_();
            Vec3 pull = d > 1.0E-4 ? in.m_82490_(Math.min(0.3D, d * 0.1D) / d) : Vec3.f_82478_;
            e.m_20334_(pull.f_82479_, Math.max(e.m_20184_().f_82480_, 0.15D), pull.f_82481_);
            e.f_19864_ = true;
            e.f_19789_ = 0.0F;
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.ownerId != null)
            tag.m_128362_("Owner", this.ownerId);
        tag.m_128350_("Size", this.size);
        tag.m_128405_("MaxLife", this.maxLife);
        tag.m_128405_("Life", this.life);
        tag.m_128350_("Speed", this.speed);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Owner"))
            this.ownerId = tag.m_128342_("Owner");
        this.size = tag.m_128457_("Size");
        this.maxLife = tag.m_128451_("MaxLife");
        this.life = tag.m_128451_("Life");
        this.speed = tag.m_128457_("Speed");
    }
}
