/*
 * Slows living entities walking on scrap in proportion to the metal load that JikiAwakenHelper
 * reports, and leaves magnet users alone. It also spawns rare client particles on top of the
 * block.
 */
package com.garrezo.awakenawakennomi.blocks;

import com.garrezo.awakenawakennomi.abilities.jikijikinomi.JikiAwakenHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.Vec3;

/**
 * Scrap-metal ground: living entities stepping on it lose horizontal speed,
 * more the more metal they carry. Magnet users are exempt.
 */
public class ScrapFieldBlock extends Block {

    private static final double BASE_DRAG = 0.92D;
    private static final double METAL_DRAG = 0.55D;

    public ScrapFieldBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283906_)
                .m_60913_(2.0F, 6.0F)
                .m_60918_(SoundType.f_56743_));
    }

    @Override
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
        if (entity instanceof LivingEntity le && !JikiAwakenHelper.isMagnetUser(entity)) {
            // Drag grows with the metal load; a load of 1 gives METAL_DRAG.
            float load = JikiAwakenHelper.getMetalLoad(le);
            // The factor is 0.92 minus 0.37 per unit of load: load 0 keeps 92% of horizontal
            // speed, load 0.5 keeps 73.5% and load 1 keeps 55%. Vertical motion is left alone, so
            // jumping and falling are unaffected.
            double factor = BASE_DRAG - 0.37 * load;
            Vec3 motion = le.m_20184_();
            le.m_20334_(motion.f_82479_ * factor, motion.f_82480_, motion.f_82481_ * factor);
        }
        // The inherited step handling still runs after the drag.
        super.m_141947_(level, pos, state, entity);
    }

    // Occasional client-side particles on top of the block.
    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource rand) {
        // One display tick in 24 emits a particle at a random point on the top face, rising at
        // 0.02.
        if (rand.m_188503_(24) != 0) return;
        double px = pos.m_123341_() + rand.m_188500_();
        double py = pos.m_123342_() + 1.0D;
        double pz = pos.m_123343_() + rand.m_188500_();
        level.m_7106_(ParticleTypes.f_175830_, px, py, pz, 0.0D, 0.02D, 0.0D);
    }
}
