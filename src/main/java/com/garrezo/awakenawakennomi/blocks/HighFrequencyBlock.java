/*
 * Forms the cells of an invisible sound wall that lets the owner's side through and punishes
 * everyone else who touches it. Each contact looks up the owner through GoeHelper.getWallOwner.
 * Projectiles are removed at once. Living entities are deafened on every contact and take damage,
 * throttled by a per-entity game-time map that all cells share. With no owner found, nothing
 * counts as own side, so every entity is affected. This logic runs on the server; the client only
 * spawns particles.
 */
package com.garrezo.awakenawakennomi.blocks;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.abilities.goegoenomi.GoeHelper;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenParticleType;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Invisible, non-colliding block of a Goe wall. Projectiles not from the
 * owner's side are destroyed; living entities not on the owner's side are
 * damaged at most once every {@link #DAMAGE_INTERVAL} ticks and deafened.
 */
public class HighFrequencyBlock extends Block {

    public static final float DAMAGE_AMOUNT = 50.0F;
    /**
     * The LAST_HIT map is shared by every cell, so an entity touching several blocks at once still
     * takes only one hit per 40 ticks.
     */
    private static final int DAMAGE_INTERVAL = 40;

    // Weak keys so removed entities don't stay in the map.
    private static final Map<Entity, Long> LAST_HIT =
            Collections.synchronizedMap(new WeakHashMap<Entity, Long>());

    public HighFrequencyBlock() {
        // With no collision and no occlusion, entities and light pass through; zero strength means
        // it breaks instantly.
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283808_).m_60910_().m_60955_()
                .m_60978_(0.0F).m_222994_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    // Client-side sound particles.
    @SuppressWarnings("deprecation")
    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource rand) {
        // Three particles per display tick at random points in the cube, drifting sideways by at
        // most 0.01 per axis and rising up to 0.01.
        for (int i = 0; i < 3; i++) {
            double x = pos.m_123341_() + rand.m_188500_();
            double y = pos.m_123342_() + rand.m_188500_();
            double z = pos.m_123343_() + rand.m_188500_();
            double vx = (rand.m_188500_() - 0.5D) * 0.02D;
            double vy = rand.m_188500_() * 0.01D;
            double vz = (rand.m_188500_() - 0.5D) * 0.02D;
            level.m_7106_(new SimpleParticleData((ParticleType) AwakenParticleType.GOE_SOUND.get()), x, y, z, vx, vy, vz);
        }
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (level.f_46443_) return;
        LivingEntity owner = GoeHelper.getWallOwner(level, pos);

        if (entity instanceof Projectile p) {
            // Projectiles from the owner's side pass; others are destroyed.
            if (owner != null && isOwnSide(owner, p.m_19749_())) return;
            // kill() removes the projectile, and hurtMarked flags it for a motion update to
            // clients.
            entity.m_6074_();
            entity.f_19864_ = true;
            return;
        }

        // Dead entities and non-living entities other than projectiles are ignored.
        if (!(entity instanceof LivingEntity le) || !le.m_6084_()) return;
        if (owner != null && isOwnSide(owner, le)) return; // incl. the owner themself

        long now = level.m_46467_();
        // Silenced entities are skipped before both the damage and the deafening.
        if (AkumaStates.silenced(le)) return;
        Long last = LAST_HIT.get(le);
        // Example: a hit at game time 100 blocks damage at 139 (a gap of 39) and allows it again
        // at 140; an entity with no entry is hit at once.
        if (last == null || now - last >= DAMAGE_INTERVAL) {
            LAST_HIT.put(le, now);
            // Damage is credited to the owner when one is known; otherwise a source with no
            // attacker is used.
            DamageSource src = owner != null
                    ? level.m_269111_().m_269104_(owner, owner)
                    : level.m_269111_().m_269425_();
            le.m_6469_(src, DAMAGE_AMOUNT);
            // Called only when a hit lands, not on throttled ticks.
            GoeHelper.breakFocus(owner, le);
        }
        // Deafen on every touch tick, also between damage hits.
        le.m_7292_(new MobEffectInstance((MobEffect) AwakenEffects.DEAFENED.get(), 200, 0, false, false, true));
    }

    /**
     * Null is never own side, the owner always is, and another living entity is own side when
     * AkumaTargeting does not call it an enemy; non-living entities are not.
     */
    private static boolean isOwnSide(LivingEntity owner, Entity e) {
        if (e == null) return false;
        if (e == owner) return true;
        return e instanceof LivingEntity le && !AkumaTargeting.isEnemy(owner, le);
    }
}
