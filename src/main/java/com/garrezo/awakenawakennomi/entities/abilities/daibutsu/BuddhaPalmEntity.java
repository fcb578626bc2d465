/*
 * Models a timed entity whose radius, descent duration and yaw are kept in synced entity data so
 * client and server agree on them. init stores these values and sets the server-side lifetime to
 * the descent plus LINGER_TICKS. Each server tick counts that lifetime down and discards the
 * entity at zero. All values, including the remaining lifetime, go through NBT so a reloaded palm
 * resumes its countdown. The render box is enlarged to cover a wide shape reaching far above the
 * entity's position.
 */
package com.garrezo.awakenawakennomi.entities.abilities.daibutsu;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Paume géante qui descend du ciel.
 *
 * <p>Rayon {@link #getPalmRadius()}, orientation {@link #getPalmYaw()}, descente
 * en {@link #getDescentTicks()} depuis {@link #START_HEIGHT} ; la paume reste
 * ensuite {@link #LINGER_TICKS} ticks avant de disparaître.
 *
 * <p>Ces valeurs sont synchronisées client/serveur via {@link SynchedEntityData}.
 */
public class BuddhaPalmEntity extends Entity {

    /**
     * The defaults come from m_8097_, and init overwrites them.
     */
    private static final EntityDataAccessor<Float> PALM_RADIUS   = SynchedEntityData.m_135353_(BuddhaPalmEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> DESCENT_TICKS = SynchedEntityData.m_135353_(BuddhaPalmEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> PALM_YAW      = SynchedEntityData.m_135353_(BuddhaPalmEntity.class, EntityDataSerializers.f_135029_);

    public static final float START_HEIGHT = 48.0F;
    /** Ticks pendant lesquels la paume reste en place après sa descente,
     *  avant de disparaître. */
    public static final int LINGER_TICKS = 30;

    /**
     * 50 equals the default descent of 20 plus LINGER_TICKS, so an entity that never goes through
     * init still lasts for its default descent plus linger.
     */
    private int lifespan = 50; // défaut ; initialisé par init()

    public BuddhaPalmEntity(EntityType<?> type, Level level) {
        super((EntityType<BuddhaPalmEntity>) type, level);
        this.f_19794_ = true;
        this.f_19811_ = true;
    }

    public void init(float radius, int descentTicks, float yaw) {
        this.f_19804_.m_135381_(PALM_RADIUS, radius);
        this.f_19804_.m_135381_(DESCENT_TICKS, descentTicks);
        this.f_19804_.m_135381_(PALM_YAW, yaw);
        // The lifespan is not synced, so only the server tracks it; for example, descentTicks 20
        // gives 50 ticks.
        this.lifespan = descentTicks + LINGER_TICKS;
    }

    public float getPalmRadius() {
        return this.f_19804_.m_135370_(PALM_RADIUS);
    }

    public int getDescentTicks() {
        // Clamped to at least 1, so a stored 0 or negative value from init or NBT is reported as
        // 1.
        return Math.max(1, this.f_19804_.m_135370_(DESCENT_TICKS));
    }

    public float getPalmYaw() {
        return this.f_19804_.m_135370_(PALM_YAW);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(PALM_RADIUS, 14.0F);
        this.f_19804_.m_135372_(DESCENT_TICKS, 20);
        this.f_19804_.m_135372_(PALM_YAW, 0.0F);
    }

    @Override
    public boolean m_6783_(double distance) {
        // The argument is a squared distance, so the limit is 192 times 192, which is 36864.
        return distance < (192.0 * 192.0); // 192 blocs
    }

    /**
     * Box de rendu étendue horizontalement du rayon (x1.3) et verticalement
     * de START_HEIGHT + rayon.
     */
    @Override
    public net.minecraft.world.phys.AABB m_6921_() {
        // With the default radius 14, r is 18.2, so the box grows 18.2 blocks on each horizontal
        // side and 66.2 blocks upward only.
        double r = this.getPalmRadius() * 1.3;
        return super.m_6921_()
                .m_82377_(r, 0, r)
                .m_82363_(0, START_HEIGHT + r, 0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The pre-decrement discards a lifespan of 50 on the 50th server tick, while clients leave
        // removal to the server.
        if (!this.m_9236_().f_46443_ && --this.lifespan <= 0) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        this.f_19804_.m_135381_(PALM_RADIUS, compound.m_128457_("PalmRadius"));
        this.f_19804_.m_135381_(DESCENT_TICKS, compound.m_128451_("DescentTicks"));
        this.f_19804_.m_135381_(PALM_YAW, compound.m_128457_("PalmYaw"));
        // A missing Lifespan key reads as 0, which discards the entity on its next server tick.
        this.lifespan = compound.m_128451_("Lifespan");
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        compound.m_128350_("PalmRadius", this.f_19804_.m_135370_(PALM_RADIUS));
        // The raw stored value is saved here, not the clamped value from getDescentTicks.
        compound.m_128405_("DescentTicks", this.f_19804_.m_135370_(DESCENT_TICKS));
        compound.m_128350_("PalmYaw", this.f_19804_.m_135370_(PALM_YAW));
        compound.m_128405_("Lifespan", this.lifespan);
    }
}
