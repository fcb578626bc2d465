/*
 * Wax that holds everyone except Doru Doru no Mi users. Its collision shape depends on the entity
 * asking: users get a full cube and can stand on it, while others get none and end up inside,
 * where entityInside damps their motion on every tick of contact. The same isImmune check guards
 * both paths.
 */
package com.garrezo.awakenawakennomi.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Soft wax for the Doru Doru no Mi.
 *
 * <ul>
 *   <li>Doru Doru no Mi users collide with it as a full block.</li>
 *   <li>Everyone else passes into it: horizontal motion is almost stopped,
 *       downward motion is limited to a slow sink and fall distance is
 *       reset.</li>
 * </ul>
 */
public class SoftWaxBlock extends Block {

    /**
     * The limit on how fast an entity sinks; faster downward motion is clamped to this value.
     */
    private static final double SINK_SPEED = -0.015D;
    private static final double HORIZONTAL_DRAG = 0.05D;

    public SoftWaxBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283761_)
                .m_60978_(0.5F)
                .m_60918_(SoundType.f_56751_)
                .m_60955_()
                .m_60910_());
    }

    // Solid only for immune entities; everyone else has no collision.
    @Override
    public VoxelShape m_5939_(BlockState s, BlockGetter w, BlockPos p, CollisionContext c) {
        // If the context has no entity, or its entity is not immune, it falls through to the empty
        // shape.
        if ((Object) c instanceof EntityCollisionContext ec) {
            Entity entity = ec.m_193113_();
            if (isImmune(entity)) {
                return Shapes.m_83144_();
            }
        }
        return Shapes.m_83040_();
    }

    @Override
    public VoxelShape m_5909_(BlockState s, BlockGetter w, BlockPos p, CollisionContext c) {
        // Unlike the collision shape, this shape is always a full cube, whoever asks.
        return Shapes.m_83144_();
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (isImmune(entity)) return;

        Vec3 motion = entity.m_20184_();
        // Example: falling at -0.5 becomes -0.015, while rising at 0.2 is kept. Horizontal speed
        // 0.4 drops to 0.02.
        double newY = Math.max(motion.f_82480_, SINK_SPEED);
        double newX = motion.f_82479_ * HORIZONTAL_DRAG;
        double newZ = motion.f_82481_ * HORIZONTAL_DRAG;
        entity.m_20334_(newX, newY, newZ);
        // Fall distance is cleared on every tick inside, so landing after sinking through carries
        // no built-up fall damage.
        entity.f_19789_ = 0.0F;
    }

    private boolean isImmune(Entity entity) {
        // Non-living entities, such as items and projectiles, and null are never immune.
        if (!(entity instanceof LivingEntity le)) return false;
        if (DevilFruitCapability.hasDevilFruit(le, ModFruits.DORU_DORU_NO_MI)) return true;
        // Also counts holders with an awakened fruit whose capability reports the Doru Doru no Mi.
        return DevilFruitCapability.get(le)
                .map(f -> f.hasAwakenedFruit()
                        && f.hasDevilFruit(ModFruits.DORU_DORU_NO_MI))
                .orElse(false);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource rand) {
        // Occasional particle rising from the top of the block.
        if (rand.m_188503_(10) != 0) return;
        // One display tick in ten emits a particle at a random spot on the top face, rising at
        // 0.04.
        double px = pos.m_123341_() + rand.m_188500_();
        double py = pos.m_123342_() + 1.0D;
        double pz = pos.m_123343_() + rand.m_188500_();
        level.m_7106_(ParticleTypes.f_123777_, px, py, pz, 0.0D, 0.04D, 0.0D);
    }
}
