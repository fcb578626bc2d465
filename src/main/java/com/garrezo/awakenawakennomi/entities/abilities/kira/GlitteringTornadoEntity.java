/*
 * A tornado that, on top of its inherited behaviour, damages the owner's enemies standing in its
 * column at a fixed interval. It can also spawn a glittering particle effect sized to match.
 * Damage runs only on the server.
 */
package com.garrezo.awakenawakennomi.entities.abilities.kira;

import com.garrezo.akumalib.api.entities.abilities.TornadoEntity;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.init.AwakenDamageSources;
import com.garrezo.awakenawakennomi.init.AwakenEntities;
import com.garrezo.awakenawakennomi.init.AwakenParticleEffects;
import com.garrezo.awakenawakennomi.particles.effects.GlitteringParticleEffect;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

public class GlitteringTornadoEntity extends TornadoEntity {
    private final GlitteringParticleEffect.Details details = new GlitteringParticleEffect.Details();

    /**
     * Dealt to each target once per DAMAGE_INTERVAL ticks.
     */
    public static final float DAMAGE_PER_TICK = 15.0F;
    public static final int DAMAGE_INTERVAL = 15;

    public GlitteringTornadoEntity(Level level, LivingEntity entity) {
        super(level, entity, (EntityType) AwakenEntities.GLITTERING_TORNADO.get());
    }

    public GlitteringTornadoEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    // On the server, damages the owner's enemies inside the column every DAMAGE_INTERVAL ticks.
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_ && this.f_19797_ % DAMAGE_INTERVAL == 0) {
            applyGlitteringDamage();
        }
    }

    private void applyGlitteringDamage() {
        LivingEntity owner = getOwner();
        // Without a living owner there is no side to judge enemies by, so no damage is dealt.
        if (owner == null)
            return;
        // Grows the one-block box at the tornado's block position by half the size sideways and
        // the full size up and down: size 4 gives a box 5 wide and 9 tall.
        AABB damageBox = new AABB(this.m_20183_()).m_82377_(this.getSize() / 2.0F, this.getSize(), this.getSize() / 2.0F);
        for (LivingEntity target : this.m_9236_().m_6443_(LivingEntity.class, damageBox, e -> AkumaTargeting.isEnemy(owner, e))) {
            target.m_6469_(AwakenDamageSources.get(target.m_9236_()).glitteringTornado(), DAMAGE_PER_TICK);
        }
    }

    public void spawnParticles() {
        // The single Details instance is reused, so its size is refreshed before every spawn to
        // follow the current tornado size.
        details.setSize(this.getSize());
        WyHelper.spawnParticleEffect((ParticleEffect) AwakenParticleEffects.GLITTERING.get(), this, this.m_20185_(), this.m_20186_(), this.m_20189_(), details);
    }
}
