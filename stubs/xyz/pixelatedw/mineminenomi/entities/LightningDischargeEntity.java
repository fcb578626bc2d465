// Stand-in for Mine Mine no Mi's LightningDischargeEntity: a short-lived, purely visual lightning arc (its look is kept in fields).
package xyz.pixelatedw.mineminenomi.entities;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import xyz.pixelatedw.mineminenomi.init.ModEntities;

public class LightningDischargeEntity extends Entity {
    @Nullable
    private Entity owner;
    private int aliveTicks = 10;
    private float lightningLength = 1.0F;
    private float size = 1.0F;
    private Color color = Color.WHITE;
    private Color outlineColor = Color.WHITE;
    private int details = 10;
    private int density = 10;
    private int skipSegments;

    public LightningDischargeEntity(EntityType<? extends LightningDischargeEntity> type, Level level) {
        super(type, level);
    }

    /** An arc starting at (x, y, z), pointing along yaw/pitch. */
    public LightningDischargeEntity(Entity owner, double x, double y, double z, float yaw, float pitch) {
        this(ModEntities.LIGHTNING_DISCHARGE.get(), owner.m_9236_());
        this.owner = owner;
        this.m_7678_(x, y, z, yaw, pitch);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_19797_ >= this.aliveTicks)
            this.m_146870_();
    }

    public void setAliveTicks(int ticks) { this.aliveTicks = ticks; }
    public void setLightningLength(float length) { this.lightningLength = length; }
    public void setSize(float size) { this.size = size; }
    public void setColor(Color color) { this.color = color; }
    public void setOutlineColor(Color color) { this.outlineColor = color; }
    public void setDetails(int details) { this.details = details; }
    public void setDensity(int density) { this.density = density; }
    public void setSkipSegments(int skip) { this.skipSegments = skip; }
}
