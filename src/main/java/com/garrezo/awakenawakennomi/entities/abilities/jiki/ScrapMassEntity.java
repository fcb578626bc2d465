/*
 * Keeps the gather sphere's radius and implosion tick in synced data so clients can read them. The
 * server counts down a private lifespan and removes the entity when it runs out. init sets both
 * synced values and the countdown together, so it belongs before the first tick. Without it the
 * defaults apply: radius 8, implosion at 18 and lifespan 19.
 */
package com.garrezo.awakenawakennomi.entities.abilities.jiki;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * An invisible gather sphere that carries its radius and implosion timing and
 * removes itself one tick after the implosion.
 */
public class ScrapMassEntity extends Entity {
    /** The gather sphere's radius in blocks. */
    private static final EntityDataAccessor<Float> MASS_RADIUS = SynchedEntityData.m_135353_(ScrapMassEntity.class, EntityDataSerializers.f_135029_);
    /** The tick the gather ends in the implosion. */
    private static final EntityDataAccessor<Integer> IMPLODE_TICKS = SynchedEntityData.m_135353_(ScrapMassEntity.class, EntityDataSerializers.f_135028_);

    /** The implosion tick plus a last tick on the field. */
    private int lifespan = 19;

    public ScrapMassEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.f_19811_ = true;
    }

    public void init(float massRadius, int implodeTicks) {
        this.f_19804_.m_135381_(MASS_RADIUS, massRadius);
        this.f_19804_.m_135381_(IMPLODE_TICKS, implodeTicks);
        // One tick past the implosion: with 18 implode ticks the lifespan is 19, so the entity
        // outlives the implosion tick and is removed on the next. A value of 0 or less removes it
        // on the first server tick, even though getImplodeTicks reports at least 1.
        this.lifespan = implodeTicks + 1;
    }

    public float getMassRadius() {
        return this.f_19804_.m_135370_(MASS_RADIUS);
    }

    public int getImplodeTicks() {
        return Math.max(1, this.f_19804_.m_135370_(IMPLODE_TICKS));
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(MASS_RADIUS, 8.0f);
        this.f_19804_.m_135372_(IMPLODE_TICKS, 18);
    }

    @Override
    public boolean m_6783_(double distSq) {
        return distSq < 16384.0;
    }

    @Override
    public AABB m_6921_() {
        // The default radius of 8 gives a culling margin of 10.4 blocks, and small spheres still
        // get at least 4.
        return super.m_6921_().m_82400_(Math.max(4.0, this.getMassRadius() * 1.3));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && --this.lifespan <= 0) {
            m_146870_();
        }
    }

    @Override
    protected void m_7378_(CompoundTag nbt) {
        this.f_19804_.m_135381_(MASS_RADIUS, nbt.m_128457_("MassRadius"));
        this.f_19804_.m_135381_(IMPLODE_TICKS, nbt.m_128451_("ImplodeTicks"));
        // Restoring the remaining lifespan lets a reloaded mass resume its countdown rather than
        // start over.
        this.lifespan = nbt.m_128451_("Lifespan");
    }

    @Override
    protected void m_7380_(CompoundTag nbt) {
        nbt.m_128350_("MassRadius", this.f_19804_.m_135370_(MASS_RADIUS));
        nbt.m_128405_("ImplodeTicks", this.f_19804_.m_135370_(IMPLODE_TICKS));
        nbt.m_128405_("Lifespan", this.lifespan);
    }
}
