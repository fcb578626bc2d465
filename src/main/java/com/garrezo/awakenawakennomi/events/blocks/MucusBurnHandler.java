/*
 * Spreads burning through connected beta mucus one step at a time. ignite flags a non-burning
 * mucus block as burning and appends its packed position, with a due tick, to that dimension's
 * queue. onLevelTick burns due entries from the front, up to a fixed count per tick. burn removes
 * the block, damages and sets fire to nearby living entities, and ignites neighbouring mucus,
 * which queues it for a later tick. Queues are discarded when a level unloads or the server stops.
 */
package com.garrezo.awakenawakennomi.events.blocks;

import com.garrezo.awakenawakennomi.util.EffectsHelper;
import com.garrezo.awakenawakennomi.blocks.BetaMucusBlock;
import com.garrezo.awakenawakennomi.init.AwakenBlocks;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Drives {@link BetaMucusBlock}'s burn spread as a flood-fill with inter-block delay: ignited
 * mucus burns itself out after {@value #BURN_DELAY} ticks (setting fire to and damaging living
 * entities around it) and ignites the neighbouring mucus the same way. Per-tick work is capped;
 * anything left over continues next tick via the same queue.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class MucusBurnHandler {

    /**
     * Each burn step ignites its neighbours with this delay, so a straight line of mucus burns out
     * one block every 3 ticks.
     */
    private static final int BURN_DELAY = 3;
    /**
     * Limits how many blocks burn in one level tick; due entries beyond this count wait for the
     * next tick.
     */
    private static final int MAX_BURNS_PER_TICK = 256;
    private static final float BURN_DAMAGE = 6;
    private static final int FIRE_SECONDS = 4;

    private MucusBurnHandler() {
    }

    // Per dimension: ignited-block queue, each entry {packedPos, burnAtTick}.
    private static final Map<ResourceKey<Level>, ArrayDeque<long[]>> QUEUES = new HashMap<>();

    public static void ignite(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // The BURNING check means a block reached from several burning neighbours is flagged and
        // queued only once.
        if (!state.m_60713_(AwakenBlocks.BETA_MUCUS.get()) || state.m_61143_(BetaMucusBlock.BURNING)) {
            return;
        }
        level.m_7731_(pos, state.m_61124_(BetaMucusBlock.BURNING, true), 2);
        // Every entry is due at the current time plus the same delay, so due ticks never decrease
        // along the queue. That is what lets the tick loop stop at the first entry that is not yet
        // due.
        QUEUES.computeIfAbsent(level.m_46472_(), key -> new ArrayDeque<>())
                .addLast(new long[]{pos.m_121878_(), level.m_46467_() + BURN_DELAY});
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) {
            return;
        }

        ArrayDeque<long[]> queue = QUEUES.get(level.m_46472_());
        if (queue == null || queue.isEmpty()) {
            return;
        }

        long now = level.m_46467_();
        int budget = MAX_BURNS_PER_TICK;
        // Stops at the budget, at an empty queue, or at the first entry not yet due. For example,
        // with 300 due entries, 256 burn now and 44 wait. Entries queued during this loop are due
        // 3 ticks later, so they are not burned in the same pass.
        while (budget > 0 && !queue.isEmpty() && queue.peekFirst()[1] <= now) {
            burn(level, BlockPos.m_122022_(queue.pollFirst()[0]));
            budget--;
        }
    }

    private static void burn(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (!state.m_60713_(AwakenBlocks.BETA_MUCUS.get()) || !state.m_61143_(BetaMucusBlock.BURNING)) {
            return; // already burned/broken/removed since being queued
        }

        // Once removed, the spot is no longer mucus, so neighbours that ignite back toward it are
        // ignored by ignite's check.
        level.m_7471_(pos, false);

        // Living entities within one block of the burned cell are hit, except those EffectsHelper
        // reports as invulnerable.
        for (LivingEntity target : level.m_45976_(LivingEntity.class, new AABB(pos).m_82377_(1, 1, 1))) {
            if (EffectsHelper.isInvulnerable(target)) {
                continue;
            }
            target.m_20254_(FIRE_SECONDS);
            target.m_6469_(level.m_269111_().m_269387_(), BURN_DAMAGE);
        }

        level.m_8767_(ParticleTypes.f_123744_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.2, pos.m_123343_() + 0.5,
                4, 0.3, 0.1, 0.3, 0.01);
        // A random roll gates the sound, so most burn steps are silent and only the particles
        // show.
        if (level.m_213780_().m_188503_(6) == 0) {
            level.m_5594_(null, pos, SoundEvents.f_11874_, SoundSource.BLOCKS, 0.6F,
                    0.8F + level.m_213780_().m_188501_() * 0.4F);
        }

        // Each of the four horizontal sides is tried at three heights, giving twelve ignite calls
        // per burned block, which lets the burn climb or descend one-block steps.
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos side = pos.m_121945_(direction);
            // Horizontal neighbour at the same height and one step up/down.
            for (int dy = -1; dy <= 1; dy++) {
                ignite(level, side.m_6630_(dy));
            }
        }
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel() instanceof ServerLevel level) {
            // Unloading a level discards its queue, so entries still waiting in that dimension are
            // not processed.
            QUEUES.remove(level.m_46472_());
        }
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // Clears the queues for every dimension, so none carry over into a later server started in
        // the same process.
        QUEUES.clear();
    }
}
