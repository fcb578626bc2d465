/*
 * Tracks a short Dawn Rocket flight for each user and turns the first enemy contact into a slam.
 * start stores the user's position and a normalised heading in a server-scoped map keyed by UUID.
 * onLivingTick then advances the flight each tick. It ends the flight on timeout, on death, on
 * leaving Gear Fifth or after standing still, and otherwise sweeps a box over the distance covered
 * for enemies. The enemy nearest to the start of that movement takes the slam, and the flight
 * ends.
 */
package com.garrezo.awakenawakennomi.events.abilities.gomu;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuAwakenHelper;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.abilities.gomu.GomuGomuNoRocketAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

/**
 * Dawn Rocket's flight tracker. While the user is in Gear Fifth, this follows the path
 * covered each tick and slams the nearest enemy swept by that movement.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DawnRocketFlight {

    /**
     * Damage of the single slam. Because the flight ends when it lands, one flight deals it at
     * most once.
     */
    public static final float SLAM_DAMAGE = 60.0F;
    public static final float COOLDOWN = 280.0F;

    /**
     * Upper bound on flight length in ticks. left counts down from it once per living tick.
     */
    private static final int FLIGHT_TICKS = 40;
    private static final int STILL_TICKS = 6;
    /**
     * Per-tick movement below this many blocks counts as still. It is compared squared (0.0025)
     * against the squared move length.
     */
    private static final double STILL = 0.05;
    /**
     * Pads the swept box by this many blocks on every side, so near misses still connect.
     */
    private static final double REACH = 1.6;
    private static final double THROW_SPEED = 3.2;
    private static final double THROW_LIFT = 0.5;

    /**
     * One flight per user UUID, so calling start again replaces a running flight.
     */
    private static final ServerScopedMap<UUID, Flight> FLIGHTS = ServerScopedMap.perPlayer();

    private static final class Flight {
        int left = FLIGHT_TICKS;
        int still;
        Vec3 last;
        Vec3 heading;

        Flight(Vec3 from, Vec3 heading) {
            this.last = from;
            this.heading = heading;
        }
    }

    private DawnRocketFlight() {}

    public static void start(LivingEntity user, Vec3 heading) {
        if (user.m_9236_().m_5776_()) { return; }
        // A heading with squared length under 0.0001 cannot be normalised, so the user's m_20154_
        // vector is used instead.
        FLIGHTS.put(user.m_20148_(), new Flight(user.m_20182_(),
                heading.m_82556_() > 0.0001 ? heading.m_82541_() : user.m_20154_()));
    }

    public static boolean isFlying(LivingEntity user) {
        return FLIGHTS.containsKey(user.m_20148_());
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity user = event.getEntity();
        // The isEmpty check lets every living entity skip the UUID lookup while no flight is
        // active.
        if (user.m_9236_().m_5776_() || FLIGHTS.isEmpty()) { return; }
        Flight f = FLIGHTS.get(user.m_20148_());
        if (f == null) { return; }

        // Post-decrement: with left at 40 the flight passes 40 checks and ends on the 41st.
        if (f.left-- <= 0 || !user.m_6084_() || !GomuAwakenHelper.isInGearFifth(user)) {
            FLIGHTS.remove(user.m_20148_());
            return;
        }

        // Reset fall distance during flight; the flight ends once the user stops moving.
        user.f_19789_ = 0.0F;
        Vec3 position = user.m_20182_();
        Vec3 move = position.m_82546_(f.last);
        // last is not updated on still ticks, so drift is measured against the last moving
        // position. Six still ticks in a row end the flight, and any moving tick resets the count.
        if (move.m_82556_() < STILL * STILL) {
            if (++f.still >= STILL_TICKS) { FLIGHTS.remove(user.m_20148_()); }
            return;
        }
        f.still = 0;
        // The heading follows the real movement, so the throw goes where the user actually
        // travelled.
        f.heading = move.m_82541_();
        Vec3 before = f.last;
        f.last = position;

        // Stretching the current box back along the reversed move covers the whole path for this
        // tick. For example, a move of (2,0,0) extends the box 2 blocks back along x, and REACH
        // then pads every side.
        AABB swept = user.m_20191_().m_82369_(move.m_82490_(-1.0)).m_82400_(REACH);
        List<LivingEntity> entities = user.m_9236_().m_6443_(LivingEntity.class, swept,
                target -> target.m_6084_() && AkumaTargeting.isEnemy(user, target));
        if (entities.isEmpty()) { return; }

        // Measuring to the start of this tick's movement picks the first enemy reached along the
        // path. The list is known to be non-empty here, so get cannot fail.
        LivingEntity victim = entities.stream()
                .min(Comparator.comparingDouble(target -> target.m_20238_(before)))
                .get();
        // The flight is removed before slamming, so a flight lands only one hit.
        FLIGHTS.remove(user.m_20148_());
        slam(user, victim, f.heading);
    }

    private static void slam(LivingEntity user, LivingEntity target, Vec3 heading) {
        DamageSource source = ModDamageSources.getInstance().ability(user,
                (AbilityCore<?>) GomuGomuNoRocketAbility.INSTANCE.get());
        target.f_19802_ = 0;
        target.m_6469_(source, SLAM_DAMAGE);
        // Horizontal speed is heading times 3.2, and vertical speed uses only the upward part plus
        // 0.5. A heading of (0.6,-0.8,0) therefore throws the target at (1.92,0.5,0).
        AbilityHelper.setDeltaMovement(target, heading.f_82479_ * THROW_SPEED,
                Math.max(heading.f_82480_, 0.0) * THROW_SPEED + THROW_LIFT,
                heading.f_82481_ * THROW_SPEED);
        if (user.m_9236_() instanceof ServerLevel level) {
            level.m_5594_(null, target.m_20183_(), (SoundEvent) ModSounds.GOMU_SFX.get(), SoundSource.PLAYERS, 2.0F, 0.6F);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 2.0F, 0.7F);
            level.m_8767_(ParticleTypes.f_123813_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(),
                    2, 0.3, 0.3, 0.3, 0.0);
            level.m_8767_(ParticleTypes.f_123796_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(),
                    16, 0.5, 0.5, 0.5, 0.12);
        }
    }
}
