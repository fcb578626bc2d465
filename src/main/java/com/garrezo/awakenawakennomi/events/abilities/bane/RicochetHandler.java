/*
 * Chains Spring Snipe hits into automatic ricochets and makes dashing or chain-flying entities
 * bounce off walls, all on the server side. A hurt event whose damage source carries Spring Snipe
 * hands the attacker and victim to onDashHit, which picks the nearest visible entity not yet
 * struck and stores it in the attacker's Chain. Each living tick then steers the attacker toward
 * that target through fly, which strikes on arrival and calls onDashHit again for the next link.
 * While the entity is flying or dashing, bounceOffWalls reflects the remembered velocity off
 * blocked axes, using the per-entity state held in the static maps.
 */
package com.garrezo.awakenawakennomi.events.abilities.bane;

import com.garrezo.awakenawakennomi.abilities.banebanenomi.BaneHelper;
import com.garrezo.awakenawakennomi.abilities.banebanenomi.RicochetAbility;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.abilities.bane.SpringSnipeAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;

@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class RicochetHandler {

    /**
     * Gap in blocks between the two mid-height points at or below which fly stops steering and
     * lands its hit.
     */
    private static final double STRIKE_DISTANCE = 1.8;
    private static final double TARGET_KNOCKBACK = 1.2;

    /**
     * Minimum game-time gap, in ticks, between two wall bounces of one entity, so one collision is
     * not reflected on consecutive ticks.
     */
    private static final int WALL_BOUNCE_COOLDOWN = 4;
    /**
     * Squared horizontal speed: 0.25 means 0.5 blocks per tick is the slowest speed that is
     * remembered or bounced.
     */
    private static final double MIN_BOUNCE_SPEED_SQR = 0.25;
    /**
     * Fraction of the remembered speed below which one tick's horizontal movement counts as
     * stopped against a wall.
     */
    private static final double STOPPED_SHARE = 0.35;
    /**
     * Distance the bounding box is shifted along each horizontal axis to test for a wall ahead.
     */
    private static final double WALL_PROBE = 0.4;

    /**
     * Weak keys let entries vanish once an entity is no longer referenced elsewhere.
     */
    private static final Map<LivingEntity, Chain> CHAINS = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Last fast, flight or reflected velocity, used as the incoming speed once a collision has
     * drained the current one.
     */
    private static final Map<LivingEntity, Vec3> LAST_VELOCITY = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Position from the previous bounce check, used to measure how far the entity moved in one
     * tick.
     */
    private static final Map<LivingEntity, Vec3> LAST_POSITION = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<LivingEntity, Long> LAST_WALL_BOUNCE = Collections.synchronizedMap(new WeakHashMap<>());

    private RicochetHandler() {}

    /**
     * One ricochet chain: at most three further picks, the current target, its remaining flight
     * ticks, and the UUIDs already hit so none is picked twice.
     */
    private static final class Chain {
        private int remaining = 3;
        private LivingEntity target;
        private int ticks;
        private final Set<UUID> struck = new HashSet<>();
    }

    /**
     * Drops the chain and velocity tracking for a user, so any flight ends on its next tick.
     */
    public static void reset(LivingEntity user) {
        CHAINS.remove(user);
        LAST_VELOCITY.remove(user);
        LAST_POSITION.remove(user);
    }

    public static void onDashHit(LivingEntity user, LivingEntity hit) {
        if (user.m_9236_().m_5776_()) return;
        RicochetAbility passive = BaneHelper.getRicochet(user);
        if (passive == null || passive.canUse(user).isFail()) return;

        // The chain is created on the first hit, and the hit entity is recorded even mid-flight so
        // later picks exclude it.
        Chain chain = CHAINS.computeIfAbsent(user, u -> new Chain());
        chain.struck.add(hit.m_20148_());
        // While already flying toward a target, the hit only counts as struck and no new target is
        // picked.
        if (chain.target != null) return;
        // After three picks the chain ends here, so the next hit starts a fresh chain with three
        // more.
        if (chain.remaining <= 0) {
            CHAINS.remove(user);
            return;
        }

        // Nearest by squared distance among living entities within 12 blocks that are alive, not
        // the user, not yet struck and in line of sight.
        LivingEntity next = TargetHelper
                .getEntitiesInArea(user.m_9236_(), user, 12.0, TargetPredicate.DEFAULT_AREA_CHECK, LivingEntity.class)
                .stream()
                .filter(t -> t.m_6084_() && t != user && !chain.struck.contains(t.m_20148_()) && user.m_142582_(t))
                .min(Comparator.comparingDouble(user::m_20280_))
                .orElse(null);

        if (next == null) {
            CHAINS.remove(user);
            return;
        }
        chain.remaining--;
        chain.target = next;
        // fly checks this value before decrementing it, so after 15 flight ticks without reaching
        // the target the chain is dropped on the 16th.
        chain.ticks = 15;
        playBounce(user, 1.2F);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        // Runs last so cancellations by other listeners are seen; the attacker is the source's
        // causing entity, which can differ from the direct hitter.
        if (event.isCanceled() || event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;

        IDamageSourceHandler handler = IDamageSourceHandler.getHandler(event.getSource());
        // Only damage tagged with Spring Snipe starts or extends a chain.
        if (handler == null || !handler.hasAbility(SpringSnipeAbility.INSTANCE.get())) return;
        onDashHit(attacker, event.getEntity());
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;

        Chain chain = CHAINS.get(entity);
        // Non-players without a chain need no work; players are still checked because they may be
        // dashing.
        if (chain == null && !(entity instanceof Player)) return;

        RicochetAbility passive = BaneHelper.getRicochet(entity);
        // Losing the passive mid-chain ends the chain.
        if (passive == null || passive.canUse(entity).isFail()) {
            if (chain != null) CHAINS.remove(entity);
            return;
        }

        // Si está en cadena, vuela hacia el siguiente objetivo.
        boolean flying = chain != null && chain.target != null;
        if (flying) fly(entity, passive, chain);

        // Si el dash de Bane (Spring Snipe) está activo, rebota en paredes
        // al chocar físicamente: misma velocidad de salida que llegó.
        if (flying || BaneHelper.isDashing(entity)) {
            bounceOffWalls(entity);
        } else {
            // Clearing the tracking outside a dash keeps stale speeds from triggering a bounce
            // when the next dash starts.
            LAST_VELOCITY.remove(entity);
            LAST_POSITION.remove(entity);
        }
    }

    private static void fly(LivingEntity user, RicochetAbility passive, Chain chain) {
        LivingEntity target = chain.target;
        // Ends the chain if the target died, changed level or the flight ticks ran out.
        if (!target.m_6084_() || target.m_9236_() != user.m_9236_() || chain.ticks-- <= 0) {
            CHAINS.remove(user);
            return;
        }

        // Both points sit at mid-height, so the path aims body to body.
        Vec3 from = user.m_20182_().m_82520_(0, user.m_20206_() * 0.5, 0);
        Vec3 to = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
        Vec3 path = to.m_82546_(from);
        // Fall distance is reset every flight tick so the arc causes no fall damage on landing.
        user.f_19789_ = 0.0F;

        if (path.m_82553_() > STRIKE_DISTANCE) {
            // A constant 2.5 blocks per tick toward the target, stored as the last velocity so a
            // wall hit during flight bounces with it.
            Vec3 speed = path.m_82541_().m_82490_(2.5);
            AbilityHelper.setDeltaMovement(user, speed.f_82479_, speed.f_82480_, speed.f_82481_);
            LAST_VELOCITY.put(user, speed);
            return;
        }

        // Within reach, deal scaled damage of 30, push the target along the path, and pop the user
        // up and slightly backward.
        AwakenAbilityHelper.hurtBurst(passive.getDealDamageComponent(), user, target, AwakenAbilityHelper.scaledDamage(30.0F));
        AwakenAbilityHelper.shove(target, path, TARGET_KNOCKBACK, 0.5);
        AbilityHelper.setDeltaMovement(user, -path.f_82479_ * 0.2, 0.6, -path.f_82481_ * 0.2);
        // The target must be cleared first, because onDashHit returns early while one is set and
        // would not pick the next link.
        chain.target = null;
        onDashHit(user, target);
    }

    private static void bounceOffWalls(LivingEntity entity) {
        Vec3 velocity = entity.m_20184_();
        Vec3 position = entity.m_20182_();
        // put returns the previous tick's position, which is null on the first check of a dash.
        Vec3 previousPosition = LAST_POSITION.put(entity, position);
        Vec3 before = LAST_VELOCITY.getOrDefault(entity, velocity);

        // A horizontal speed above 0.5 blocks per tick replaces the remembered velocity; slower
        // readings, as right after hitting a wall, keep the earlier speed as the incoming one.
        if (velocity.m_165925_() > MIN_BOUNCE_SPEED_SQR) {
            LAST_VELOCITY.put(entity, velocity);
            before = velocity;
        }
        if (before.m_165925_() < MIN_BOUNCE_SPEED_SQR) return;

        long now = entity.m_9236_().m_46467_();
        Long last = LAST_WALL_BOUNCE.get(entity);
        if (last != null && now - last < WALL_BOUNCE_COOLDOWN) return;

        AABB box = entity.m_20191_();
        // An axis counts as blocked when the box, shifted 0.4 toward the sign of movement, would
        // collide; a zero component does not shift the box on that axis.
        boolean blockedX = !entity.m_9236_().m_45756_(entity, box.m_82386_(Math.signum(before.f_82479_) * WALL_PROBE, 0, 0));
        boolean blockedZ = !entity.m_9236_().m_45756_(entity, box.m_82386_(0, 0, Math.signum(before.f_82481_) * WALL_PROBE));
        if (!blockedX && !blockedZ) return;

        // Evita rebotes de frente: necesita choque real (flag horizontal o velocidad drenada).
        boolean stopped = entity.f_19862_;
        // Example: a remembered speed of 2.5 gives a threshold of 0.875, so moving less than that
        // since the last tick counts as a stop.
        if (!stopped && previousPosition != null) {
            double moved = position.m_82546_(previousPosition).m_165924_();
            stopped = moved < Math.sqrt(before.m_165925_()) * STOPPED_SHARE;
        }
        if (!stopped) return;

        // Only blocked axes are reversed; vertical speed is raised to at least 0.2 so the bounce
        // lifts off.
        double x = blockedX ? -before.f_82479_ : before.f_82479_;
        double z = blockedZ ? -before.f_82481_ : before.f_82481_;
        AbilityHelper.setDeltaMovement(entity, x, Math.max(before.f_82480_, 0.2), z);
        // The stored copy keeps the original vertical speed, so repeated bounces do not compound
        // the 0.2 lift.
        LAST_VELOCITY.put(entity, new Vec3(x, before.f_82480_, z));
        LAST_WALL_BOUNCE.put(entity, now);
        playBounce(entity, 0.9F);
    }

    private static void playBounce(LivingEntity entity, float pitch) {
        // Up to 0.2 of random pitch is added, and a null player leaves no nearby player out of
        // hearing it.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.RICOCHET.get(),
                SoundSource.PLAYERS, 1.0F, pitch + entity.m_217043_().m_188501_() * 0.2F);
    }
}
