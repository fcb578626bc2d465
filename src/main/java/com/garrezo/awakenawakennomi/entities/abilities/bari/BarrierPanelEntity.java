package com.garrezo.awakenawakennomi.entities.abilities.bari;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Panneau de barrière temporaire.
 * Le panneau se lève depuis le sol jusqu'à targetHeight en riseTicks,
 * ou avance horizontalement en mur vertical lorsqu'il est en charge.
 */
public class BarrierPanelEntity extends Entity {

    // -------------------------------------------------------
    // DataAccessors — synchronisés client/serveur automatiquement
    // -------------------------------------------------------

    /** Angle Y (yaw) du panneau en radians */
    private static final EntityDataAccessor<Float>   PANEL_ANGLE   = SynchedEntityData.m_135353_(BarrierPanelEntity.class, EntityDataSerializers.f_135029_);
    /** Demi-largeur du panneau */
    private static final EntityDataAccessor<Float>   PANEL_WIDTH   = SynchedEntityData.m_135353_(BarrierPanelEntity.class, EntityDataSerializers.f_135029_);
    /** Hauteur cible en blocs */
    private static final EntityDataAccessor<Float>   TARGET_HEIGHT = SynchedEntityData.m_135353_(BarrierPanelEntity.class, EntityDataSerializers.f_135029_);
    /** Nombre de ticks pour atteindre la hauteur cible */
    private static final EntityDataAccessor<Integer> RISE_TICKS    = SynchedEntityData.m_135353_(BarrierPanelEntity.class, EntityDataSerializers.f_135028_);
    /** true = panneau vertical en charge ; false = panneau stationnaire */
    private static final EntityDataAccessor<Boolean> IS_VERTICAL   = SynchedEntityData.m_135353_(BarrierPanelEntity.class, EntityDataSerializers.f_135035_);
    /** Vitesse de déplacement horizontal (blocs/tick) — 0 = stationnaire */
    private static final EntityDataAccessor<Float>   CHARGE_SPEED  = SynchedEntityData.m_135353_(BarrierPanelEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Used only if neither init method is called; both overwrite it.
     */
    private int lifespan = 60;

    public BarrierPanelEntity(EntityType<?> type, Level level) {
        // Unchecked cast: the registered type passed in must be for this class.
        super((EntityType<BarrierPanelEntity>) type, level);
        this.f_19794_ = true;
        this.f_19811_ = true;
    }

    // -------------------------------------------------------
    // Initialisation — panneau stationnaire
    // -------------------------------------------------------

    /**
     * @param angle      angle Y en radians
     * @param width      demi-largeur
     * @param height     hauteur cible en blocs
     * @param riseTicks  ticks pour la levée depuis le sol
     * @param lifespan   durée de vie totale en ticks
     */
    public void init(float angle, float width, float height, int riseTicks, int lifespan) {
        // Stationary panel: vertical false and charge speed 0, so the tick never moves it.
        this.f_19804_.m_135381_(PANEL_ANGLE,   angle);
        this.f_19804_.m_135381_(PANEL_WIDTH,   width);
        this.f_19804_.m_135381_(TARGET_HEIGHT, height);
        this.f_19804_.m_135381_(RISE_TICKS,    riseTicks);
        this.f_19804_.m_135381_(IS_VERTICAL,   false);
        this.f_19804_.m_135381_(CHARGE_SPEED,  0.0f);
        this.lifespan = lifespan;
    }

    // -------------------------------------------------------
    // Initialisation — mur vertical en charge
    // -------------------------------------------------------

    /**
     * Variante chargement : mur vertical qui avance horizontalement dans `angle`.
     * La hauteur apparaît immédiatement (pas de montée depuis le sol).
     * @param height     hauteur du mur en blocs
     * @param width      demi-largeur du mur
     * @param chargeSpeed vitesse de déplacement (blocs/tick)
     * @param lifespan   durée de vie totale en ticks
     */
    public void initCharging(float angle, float width, float height, float chargeSpeed, int lifespan) {
        // Rise ticks 0 and vertical true mean the wall starts at full height. Only a positive
        // chargeSpeed makes the tick move it; zero or negative leaves it standing.
        this.f_19804_.m_135381_(PANEL_ANGLE,   angle);
        this.f_19804_.m_135381_(PANEL_WIDTH,   width);
        this.f_19804_.m_135381_(TARGET_HEIGHT, height);
        this.f_19804_.m_135381_(RISE_TICKS,    0);
        this.f_19804_.m_135381_(IS_VERTICAL,   true);
        this.f_19804_.m_135381_(CHARGE_SPEED,  chargeSpeed);
        this.lifespan = lifespan;
    }

    // -------------------------------------------------------
    // Accesseurs pour le modèle
    // -------------------------------------------------------

    public float getPanelAngle()    { return this.f_19804_.m_135370_(PANEL_ANGLE); }
    public float getPanelWidth()    { return this.f_19804_.m_135370_(PANEL_WIDTH); }
    public float getTargetHeight()  { return this.f_19804_.m_135370_(TARGET_HEIGHT); }
    public int   getRiseTicks()     { return this.f_19804_.m_135370_(RISE_TICKS); }
    public boolean isVertical()     { return this.f_19804_.m_135370_(IS_VERTICAL); }
    public float getChargeSpeed()   { return this.f_19804_.m_135370_(CHARGE_SPEED); }

    // -------------------------------------------------------
    // Entity lifecycle
    // -------------------------------------------------------

    @Override
    protected void m_8097_() {
        // Defaults before any init call: half-width 1, height 7, rising over 10 ticks, not moving.
        this.f_19804_.m_135372_(PANEL_ANGLE,   0.0f);
        this.f_19804_.m_135372_(PANEL_WIDTH,   1.0f);
        this.f_19804_.m_135372_(TARGET_HEIGHT, 7.0f);
        this.f_19804_.m_135372_(RISE_TICKS,    10);
        this.f_19804_.m_135372_(IS_VERTICAL,   false);
        this.f_19804_.m_135372_(CHARGE_SPEED,  0.0f);
    }

    @Override
    public boolean m_6783_(double distance) {
        // Compared against the squared distance: 16384 = 128 × 128.
        return distance < 16384.0D; // 128 blocs — visible de plus loin
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Movement and expiry run only on the server; clients just read the synced values.
        if (!this.m_9236_().f_46443_) {
            // Mur en charge : avance horizontalement
            if (this.isVertical() && this.getChargeSpeed() > 0) {
                // Angle is in radians: 0 moves along +X, π/2 along +Z. Speed 0.5 at angle 0 adds
                // 0.5 to X each tick.
                float angle = this.getPanelAngle();
                float speed = this.getChargeSpeed();
                // Position is set directly each tick, with no collision check along the way.
                this.m_6034_(
                    this.m_20185_() + Math.cos(angle) * speed,
                    this.m_20186_(),
                    this.m_20189_() + Math.sin(angle) * speed
                );
            }
            // Pre-decrement: a lifespan of 60 removes the panel on its 60th server tick; 0 or less
            // removes it on the first.
            if (--this.lifespan <= 0) {
                this.m_146870_();
            }
        }
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        // Keys must match the ones written below. Missing keys read as 0 or false, giving a
        // zero-size panel removed on the next server tick.
        this.f_19804_.m_135381_(PANEL_ANGLE,   compound.m_128457_("PanelAngle"));
        this.f_19804_.m_135381_(PANEL_WIDTH,   compound.m_128457_("PanelWidth"));
        this.f_19804_.m_135381_(TARGET_HEIGHT, compound.m_128457_("TargetHeight"));
        this.f_19804_.m_135381_(RISE_TICKS,    compound.m_128451_("RiseTicks"));
        this.f_19804_.m_135381_(IS_VERTICAL,   compound.m_128471_("IsVertical"));
        this.f_19804_.m_135381_(CHARGE_SPEED,  compound.m_128457_("ChargeSpeed"));
        this.lifespan = compound.m_128451_("Lifespan");
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        compound.m_128350_("PanelAngle",   this.f_19804_.m_135370_(PANEL_ANGLE));
        compound.m_128350_("PanelWidth",   this.f_19804_.m_135370_(PANEL_WIDTH));
        compound.m_128350_("TargetHeight", this.f_19804_.m_135370_(TARGET_HEIGHT));
        compound.m_128405_("RiseTicks",    this.f_19804_.m_135370_(RISE_TICKS));
        compound.m_128379_("IsVertical",   this.f_19804_.m_135370_(IS_VERTICAL));
        compound.m_128350_("ChargeSpeed",  this.f_19804_.m_135370_(CHARGE_SPEED));
        compound.m_128405_("Lifespan",     this.lifespan);
    }
}
