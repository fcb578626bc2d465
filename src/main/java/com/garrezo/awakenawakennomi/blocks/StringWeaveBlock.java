/*
 * Block that punishes living entities walking across it unless ItoHelper marks them as thread
 * users. On the server side, entities that EffectsHelper does not report as invulnerable take step
 * damage and a bleeding effect. On both sides, their horizontal speed is cut. A random display
 * tick sometimes spawns a pale dust particle over the top face.
 */
package com.garrezo.awakenawakennomi.blocks;

import com.garrezo.awakenawakennomi.util.EffectsHelper;
import com.garrezo.awakenawakennomi.abilities.itoitonomi.ItoHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Filet de fils : l'entité vivante qui le traverse est ralentie, blessée à chaque pas, et saigne.
 * Les utilisateurs de fils le traversent librement.
 */
public class StringWeaveBlock extends Block {

    private static final DustParticleOptions THREAD_DUST = new DustParticleOptions(new Vector3f(0.96F, 0.96F, 0.94F), 1.0F);
    private static final float STEP_DAMAGE = 2.0F;
    private static final int BLEED_DURATION = 80;
    /**
     * Multiplier on X and Z velocity, applied on each step callback, so speed shrinks
     * geometrically while the entity keeps walking: two calls leave 0.55 × 0.55 = 0.3025 of it. Y
     * is untouched, so falling and jumping keep their speed.
     */
    private static final double HORIZONTAL_DRAG = 0.55D;

    public StringWeaveBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283930_)
                .m_60913_(1.5F, 4.0F)
                .m_60918_(SoundType.f_56728_));
    }

    @Override
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
        if (entity instanceof LivingEntity living && !ItoHelper.isThreadUser(entity)) {
            // Damage and bleeding are dealt only server-side. The drag below runs on the client as
            // well.
            if (!level.m_5776_() && !EffectsHelper.isInvulnerable(living)) {
                living.m_6469_(living.m_269291_().m_269425_(), STEP_DAMAGE);
                // Lasts 80 ticks at amplifier 0, with the ambient and visible flags off. Each step
                // call applies it again.
                living.m_7292_(new MobEffectInstance((MobEffect) ModEffects.BLEEDING.get(), BLEED_DURATION, 0, false, false));
            }
            Vec3 motion = living.m_20184_();
            living.m_20334_(motion.f_82479_ * HORIZONTAL_DRAG, motion.f_82480_, motion.f_82481_ * HORIZONTAL_DRAG);
        }
        super.m_141947_(level, pos, state, entity);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Returns early on 11 of the 12 possible values, so a particle appears on about one
        // display tick in twelve.
        if (random.m_188503_(12) != 0) {
            return;
        }
        // X and Z fall at random within the block's footprint and Y sits at its top face. The
        // particle drifts upward at 0.01.
        double x = pos.m_123341_() + random.m_188500_();
        double y = pos.m_123342_() + 1.0D;
        double z = pos.m_123343_() + random.m_188500_();
        level.m_7106_(THREAD_DUST, x, y, z, 0.0D, 0.01D, 0.0D);
    }
}
