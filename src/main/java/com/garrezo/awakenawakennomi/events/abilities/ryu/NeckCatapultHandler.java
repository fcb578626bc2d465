package com.garrezo.awakenawakennomi.events.abilities.ryu;

import com.garrezo.awakenawakennomi.util.EffectsHelper;
import com.garrezo.awakenawakennomi.init.AwakenSounds;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;

/**
 * Drives the <em>Neck Catapult</em> flight.
 *
 * <p>On the server, a {@link LivingEvent.LivingTickEvent} tick tracks a thrown target (see {@link #FLIGHTS}) until it
 * lands, hits a wall, dies or the flight times out. On landing:</p>
 *
 * <ul>
 *   <li><b>Hostile target</b> — landing damage, then a short Slowness.</li>
 *   <li><b>Non-hostile target</b> — no damage; the landing is softened with a fall-damage waiver
 *   ({@code ModEffects.REDUCED_FALL}) and a brief speed boost.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class NeckCatapultHandler {

    /**
     * Ticks are counted before this check, so landing can trigger on the 4th tracked tick at the
     * earliest. This keeps a target still touching the ground at launch from landing at once.
     */
    private static final int AIRBORNE_GRACE = 4;
    /**
     * Once the count passes 200 ticks, the flight is dropped with no landing effects.
     */
    private static final int MAX_FLIGHT = 200;

    /** Slowness duration (ticks) applied to a hostile target on landing. */
    private static final int SLOWNESS_TICKS = 60;
    /** Slowness amplifier (Slowness III). */
    private static final int SLOWNESS_AMPLIFIER = 2;

    /**
     * Weak keys stop a tracked entity from being held here forever. Launching the same target
     * again replaces its entry and restarts its count.
     */
    private static final Map<LivingEntity, Flight> FLIGHTS = Collections.synchronizedMap(new WeakHashMap<>());

    private static final class Flight {
        private final boolean enemy;
        private int ticks;

        private Flight(boolean enemy) {
            this.enemy = enemy;
        }
    }

    private NeckCatapultHandler() { }

    /** Registers a freshly thrown {@code target} and resets its fall distance. */
    public static void launch(LivingEntity thrower, LivingEntity target) {
        // Whether the target is hostile is fixed at launch and kept for the whole flight.
        boolean enemy = ModEntityPredicates.getEnemyFactions(thrower).test(target);
        FLIGHTS.put(target, new Flight(enemy));
        target.f_19789_ = 0;
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // This runs for every living entity each tick, so an empty map exits before anything else.
        if (FLIGHTS.isEmpty()) {
            return;
        }
        LivingEntity entity = event.getEntity();
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        Flight flight = FLIGHTS.get(entity);
        if (flight == null) {
            return;
        }

        flight.ticks++;
        // Non-hostile targets have f_19789_ zeroed every tick, before the timeout check, so even a
        // timed-out flight never builds up fall damage.
        if (!flight.enemy) {
            // Non-hostile targets take no fall damage during the flight.
            entity.f_19789_ = 0;
        }

        // Ending here skips land(), so timed-out or dead targets get no damage, effects or sound.
        if (flight.ticks > MAX_FLIGHT || !entity.m_6084_()) {
            FLIGHTS.remove(entity);
            return;
        }
        if (flight.ticks >= AIRBORNE_GRACE && (entity.m_20096_() || entity.f_19862_)) {
            // The entry is removed before land() so the landing happens exactly once.
            FLIGHTS.remove(entity);
            land(serverLevel, entity, flight.enemy);
        }
    }

    private static void land(ServerLevel level, LivingEntity entity, boolean enemy) {
        if (enemy) {
            // Clear the hurt cooldowns so the landing damage always applies.
            if (!EffectsHelper.isInvulnerable(entity)) {
                entity.f_19802_ = 0;
                entity.f_20916_ = 0;
                entity.m_6469_(entity.m_269291_().m_269515_(), 60.0F);
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SLOWNESS_TICKS, SLOWNESS_AMPLIFIER));
            }
            level.m_8767_(ParticleTypes.f_123813_, entity.m_20185_(), entity.m_20227_(0.3), entity.m_20189_(), 3, 0.3, 0.1, 0.3, 0.0);
        } else {
            entity.f_19789_ = 0;
            // f_19596_ lasts 100 ticks (20 × 5) at amplifier 1.
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 20 * 5, 1));
            // REDUCED_FALL lasts 20 ticks, with the ambient and visible flags off.
            entity.m_7292_(new MobEffectInstance(ModEffects.REDUCED_FALL.get(), 20, 0, false, false));
            level.m_8767_(ParticleTypes.f_123796_, entity.m_20185_(), entity.m_20227_(0.2), entity.m_20189_(), 10, 0.4, 0.1, 0.4, 0.02);
        }
        // Hostile landings play at volume 2.0 and pitch 0.8, others at 1.0 and 1.1.
        level.m_5594_(null, entity.m_20183_(), AwakenSounds.NECK_CATAPULT_IMPACT.get(), SoundSource.PLAYERS, enemy ? 2.0F : 1.0F, enemy ? 0.8F : 1.1F);
    }
}
