/*
 * Places a thin mucus layer that removes itself after a while, slows living entities and can catch
 * fire. Placing it schedules a removal tick and checks the six neighbours for fire or lava. Later
 * neighbour changes and burning entities touching it also call MucusBurnHandler.ignite. Here the
 * BURNING property is read only to emit smoke; the handler decides what ignition does. If the
 * block below stops giving support, the shape update turns the mucus into air.
 */
package com.garrezo.awakenawakennomi.blocks;

import com.garrezo.awakenawakennomi.events.blocks.MucusBurnHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Thin layer of mucus from the Beta Beta no Mi. It needs a solid block below,
 * makes living entities without the fruit sticky, disappears after its
 * lifetime and is ignited by nearby fire, lava or burning entities.
 */
public class BetaMucusBlock extends Block {

    /**
     * The constructor makes false the default. onPlace ignores placements where the old state is
     * already this block, so flipping this value does not reschedule the lifetime.
     */
    public static final BooleanProperty BURNING = BooleanProperty.m_61465_("burning");

    /**
     * A full-width layer one sixteenth of a block high, returned for both the outline and the
     * collision shape.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(
            0, 0, 0, 16, 1, 16);

    /** Base lifetime in ticks (60 seconds). */
    public static final int LIFETIME_TICKS = 1200;
    /** Random extra lifetime in ticks, so blobs placed together don't vanish at once. */
    public static final int LIFETIME_JITTER = 400;
    /** Duration in ticks of the sticky effect applied to entities inside the mucus. */
    private static final int STICKY_TICKS = 10;

    public BetaMucusBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283916_).m_60978_(8f).m_60918_(SoundType.f_56750_)
                .m_222994_().m_278166_(PushReaction.DESTROY));
        // New mucus starts out not burning.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(BURNING, Boolean.valueOf(false)));
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) {
        b.m_61104_(new Property[]{BURNING});
    }

    @Override
    public VoxelShape m_5940_(BlockState s, BlockGetter w, BlockPos p, CollisionContext c) {
        return SHAPE;
    }

    /** Collision uses the same one-pixel-high layer as the outline. */
    @Override
    public VoxelShape m_5939_(BlockState s, BlockGetter w, BlockPos p, CollisionContext c) {
        return SHAPE;
    }

    @Override
    public boolean m_7898_(BlockState s, LevelReader w, BlockPos p) {
        BlockPos below = p.m_7495_();
        // Survives only if the block below has a sturdy upward face, so it cannot rest on air or
        // on a top face that isn't sturdy.
        return w.m_8055_(below).m_60783_(w, below, Direction.UP);
    }

    @Override
    public BlockState m_7417_(BlockState s, Direction dir, BlockState ns,
                               LevelAccessor level, BlockPos p, BlockPos np) {
        // This is rechecked whenever a neighbour changes; if the support below is gone, the mucus
        // becomes air instead of floating.
        return s.m_60710_(level, p) ? s : Blocks.f_50016_.m_49966_();
    }

    @Override
    public boolean m_6104_(BlockState s, BlockState adjacent, Direction side) {
        return adjacent.m_60713_(this);  // hide faces between neighbouring mucus
    }

    @Override
    public void m_6807_(BlockState s, Level level, BlockPos p, BlockState old, boolean moved) {
        // Runs only on the server and only for a fresh placement. Swapping one mucus state for
        // another, for example toggling BURNING, keeps the tick that is already scheduled.
        if (level instanceof ServerLevel sl && !old.m_60713_(this)) {
            // Removal is scheduled 1200 ticks plus 0 to 399 extra, so a layer lives between 1200
            // and 1599 ticks.
            sl.m_186460_(p, this, LIFETIME_TICKS + sl.m_213780_().m_188503_(LIFETIME_JITTER));
            // Any fire or lava among the six neighbours ignites the new layer once; the break
            // stops further checks.
            for (Direction d : Direction.values()) {
                if (isFlame(level.m_8055_(p.m_121945_(d)))) {
                    MucusBurnHandler.ignite(sl, p);
                    break;
                }
            }
        }
    }

    @Override
    public void m_213897_(BlockState s, ServerLevel sl, BlockPos p, RandomSource rng) {
        // Lifetime is over: remove the mucus, burning or not.
        sl.m_7471_(p, false);
    }

    @Override
    public void m_6861_(BlockState s, Level level, BlockPos p, Block neighbor,
                         BlockPos np, boolean moving) {
        super.m_6861_(s, level, p, neighbor, np, moving);
        // Only the neighbour that changed is inspected, so fire or lava appearing next to existing
        // mucus ignites it.
        if (level instanceof ServerLevel sl && isFlame(level.m_8055_(np))) {
            MucusBurnHandler.ignite(sl, p);
        }
    }

    @Override
    public void m_7892_(BlockState s, Level level, BlockPos p, Entity e) {
        // The fruit check comes after the ignition check, so even the fruit user ignites the mucus
        // while on fire.
        if (level instanceof ServerLevel sl && e instanceof LivingEntity le) {
            // Burning entities ignite the mucus.
            if (le.m_6060_()) MucusBurnHandler.ignite(sl, p);

            // The Beta Beta no Mi user isn't slowed by their own mucus.
            if (DevilFruitCapability.hasDevilFruit(le, ModFruits.BETA_BETA_NO_MI)) return;
            // The effect is only added when absent and lasts 10 ticks. It is added again after it
            // runs out for as long as the entity keeps touching the mucus.
            if (!le.m_21023_((MobEffect) ModEffects.STICKY.get())) {
                le.m_7292_(new MobEffectInstance((MobEffect) ModEffects.STICKY.get(), STICKY_TICKS, 0, false, false, false));
            }
        }
    }

    // --- flammability ---

    @Override
    public int getFlammability(BlockState s, BlockGetter w, BlockPos p, Direction dir) {
        // This and the spread speed below are Forge fire hooks. Non-zero values let ordinary fire
        // spread onto and burn the mucus, and larger values make that happen faster.
        return 20;
    }

    @Override
    public int getFireSpreadSpeed(BlockState s, BlockGetter w, BlockPos p, Direction dir) {
        return 30;
    }

    // --- visuals: burning mucus gives off smoke ---

    @Override
    public void m_214162_(BlockState s, Level level, BlockPos p, RandomSource rng) {
        // Client side: while BURNING, about half of the display ticks emit one smoke particle at a
        // random x/z just above the layer, drifting up at 0.03.
        if (s.m_61143_(BURNING) && rng.m_188503_(2) == 0) {
            level.m_7106_(ParticleTypes.f_123744_, p.m_123341_() + rng.m_188500_(),
                    p.m_123342_() + 0.15D, p.m_123343_() + rng.m_188500_(),
                    0.0D, 0.03D, 0.0D);
        }
    }

    public static boolean isFlame(BlockState s) {
        // Matches fire-tagged blocks and any block whose fluid is lava; placement and neighbour
        // checks both use it.
        return s.m_204336_(BlockTags.f_13076_)
                || s.m_60819_().m_205070_(FluidTags.f_13132_);
    }
}
