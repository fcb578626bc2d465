package com.garrezo.awakenawakennomi.abilities.doadoanomi;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.awakenawakennomi.util.EffectsHelper;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

/**
 * Runtime logic for the Doa Doa no Mi awakening passive, Backdoor.
 * <p>
 * The user aims at a nearby enemy and is moved to a free spot behind (or beside) the target.
 * For a short window the user's next blow on that target queues an empowered strike that clears the
 * target's invulnerability frames before dealing damage.
 */
public class DoaAwakenHelper {

    /** Translucent Doa tint. */
    public static final Color COLOR = new Color(53, 173, 136, 120);

    /** Max distance to target an enemy for the Backdoor. */
    public static final double BACKDOOR_RANGE = 32.0D;
    /** How long after Backdoor the next hit is empowered, in ticks (20 ticks = 1 second). */
    public static final int BACKDOOR_WINDOW = 60;
    /** Damage for the empowered strike. */
    public static final float BACKDOOR_DAMAGE = 40.0F;
    /** Cooldown for the Door Door ability. */
    public static final float DOOR_DOOR_COOLDOWN = 100.0F;

    /** Armed Backdoor state: who may be struck and until when. */
    private record Armed(UUID target, long expiresAt) {}

    /**
     * Holds at most one armed state per user; a new Backdoor replaces the previous one. Weak keys
     * let a dropped entity's entry go away without an explicit remove.
     */
    private static final Map<LivingEntity, Armed> ARMED = new WeakHashMap<>();

    private DoaAwakenHelper() {
    }

    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.DOA_DOA_NO_MI);
    }

    public static boolean hasBackdoor(LivingEntity entity) {
        return AbilityCapability.get(entity)
                .map(props -> props.getPassiveAbility(BackdoorAbility.INSTANCE.get()))
                .map(p -> p.canUse(entity).isSuccess())
                .orElse(false);
    }

    /**
     * Targets the enemy the user is looking at and moves the user behind them. Returns whether the
     * Backdoor fired.
     */
    public static boolean tryBackdoor(LivingEntity user) {
        // Runs only on the server; any other level returns false with no effects.
        if (!(user.m_9236_() instanceof ServerLevel level)) return false;
        // Also false when the entity has no ability capability or the passive cannot currently be
        // used.
        if (!hasBackdoor(user)) return false;

        LivingEntity target = findAimedEnemy(user);
        // With no target or no free spot, nothing is played or armed.
        if (target == null) return false;

        Vec3 spot = findSpotBehind(user, target);
        if (spot == null) return false;

        // Entry.
        level.m_8767_(ParticleTypes.f_123760_, user.m_20185_(), user.m_20227_(0.5), user.m_20189_(), 30, 0.4, 0.8, 0.4, 0.3);
        level.m_5594_(null, user.m_20183_(), ModSounds.DOA_IN_SFX.get(), SoundSource.PLAYERS, 2.0F, 1.0F);

        // Face the target, then step through their door.
        Vec3 toTarget = target.m_20182_().m_82546_(spot);
        // The horizontal angle toward the target in degrees, minus 90 to match the entity yaw
        // convention. For toTarget = (0, 0, 1): atan2(1, 0) = 90, and 90 - 90 = 0.
        float yaw = (float) (Mth.m_14136_(toTarget.f_82481_, toTarget.f_82479_) * (180.0F / (float) Math.PI)) - 90.0F;
        user.m_8127_();
        if (user instanceof ServerPlayer player) {
            // Players are teleported through their connection so the client position stays in sync.
            player.f_8906_.m_9774_(spot.f_82479_, spot.f_82480_, spot.f_82481_, yaw, player.m_146909_());
        } else {
            user.m_7678_(spot.f_82479_, spot.f_82480_, spot.f_82481_, yaw, user.m_146909_());
            user.m_5616_(yaw);
        }
        user.f_19789_ = 0.0F; // drop any fall distance so the door arrival doesn't fall-damage

        // Exit on the far side.
        level.m_8767_(ParticleTypes.f_123760_, spot.f_82479_, spot.f_82480_ + user.m_20206_() / 2.0F, spot.f_82481_, 30, 0.4, 0.8, 0.4, 0.3);
        level.m_5594_(null, BlockPos.m_274446_(spot), ModSounds.DOA_OUT_SFX.get(), SoundSource.PLAYERS, 2.0F, 1.0F);

        // The window counts in game time from now, for example now + 60. It is tied to the
        // target's UUID, so only that entity can consume it.
        ARMED.put(user, new Armed(target.m_20148_(), level.m_46467_() + BACKDOOR_WINDOW));
        return true;
    }

    private static LivingEntity findAimedEnemy(LivingEntity user) {
        Vec3 eye = user.m_146892_();
        Vec3 end = eye.m_82549_(user.m_20154_().m_82490_(BACKDOOR_RANGE));
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        // Coarse search box from the eye to the full range, grown by 1 block. Only living enemies
        // are kept.
        for (LivingEntity candidate : user.m_9236_().m_6443_(LivingEntity.class,
                new AABB(eye, end).m_82400_(1.0D),
                e -> e.m_6084_() && AkumaTargeting.isEnemy(user, e))) {
            // Boxes are grown by 0.5 so aim can be slightly off. A candidate enclosing the eye
            // gets distance 0 and always wins.
            Optional<Vec3> hit = candidate.m_20191_().m_82400_(0.5D).m_82390_(eye) ? Optional.of(eye) : candidate.m_20191_().m_82400_(0.5D).m_82371_(eye, end);
            if (hit.isEmpty()) continue;
            // Squared distance is enough to pick the nearest hit.
            double d = eye.m_82557_(hit.get());
            if (d < bestDist) {
                bestDist = d;
                best = candidate;
            }
        }
        return best;
    }

    /**
     * Finds a free spot on the far side of the target where the user can step through — trying directly
     * behind first, then the two sides. Returns {@code null} if the user would be buried in blocks (e.g.
     * target pinned against a wall).
     */
    private static Vec3 findSpotBehind(LivingEntity user, LivingEntity target) {
        // Built from the target's yaw only, so every candidate spot stays level with the target.
        Vec3 forward = Vec3.m_82498_(0.0F, target.m_146908_());
        // Both half-widths plus 0.5 clearance. For two 0.6-wide entities: 0.3 + 0.3 + 0.5 = 1.1
        // blocks.
        double gap = target.m_20205_() / 2.0D + user.m_20205_() / 2.0D + 0.5D;
        // Tried in order: behind, then one side, then the other. The first free one is used.
        Vec3[] offsets = {
                forward.m_82490_(-1.0D),
                forward.m_82524_((float) (Math.PI / 2D)),
                forward.m_82524_((float) -(Math.PI / 2D))
        };
        for (Vec3 offset : offsets) {
            Vec3 spot = target.m_20182_().m_82549_(offset.m_82490_(gap));
            // The user's current box moved onto the candidate spot.
            AABB box = user.m_20191_().m_82383_(spot.m_82546_(user.m_20182_()));
            if (user.m_9236_().m_45756_(user, box)) {
                return spot;
            }
        }
        return null;
    }

    /**
     * If an armed Backdoor targets this victim and has not expired, consumes it and queues the empowered
     * strike. Expired state is discarded. The armed state is removed before the strike is queued.
     */
    public static void onHolderHit(LivingEntity holder, LivingEntity target) {
        Armed armed = ARMED.get(holder);
        if (armed == null) return;
        // Strictly greater, so a hit on the expiry tick itself still counts. An expired state is
        // dropped even when this hit is on another entity.
        if (holder.m_9236_().m_46467_() > armed.expiresAt()) {
            ARMED.remove(holder);
            return;
        }
        // A hit on any other entity leaves the state armed for the rest of the window.
        if (!armed.target().equals(target.m_20148_())) return;
        // Removed before queueing, so hit handling caused by the strike itself finds nothing armed
        // and cannot queue a second strike.
        ARMED.remove(holder);
        // Queue the strike instead of dealing it inside this call.
        AkumaTickQueue.run(() -> strike(holder, target));
    }

    private static void strike(LivingEntity holder, LivingEntity target) {
        // Rechecked because the target may have died or been removed between queueing and running.
        if (!target.m_6084_() || target.m_213877_() || EffectsHelper.isInvulnerable(target)) return;
        // Clear i-frames so the empowered hit always lands.
        target.f_20916_ = 0;
        target.f_19802_ = 0;
        target.m_6469_(holder.m_269291_().m_269104_(holder, holder), BACKDOOR_DAMAGE);

        if (target.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123760_, target.m_20185_(), target.m_20227_(0.5), target.m_20189_(), 40, 0.3, 0.5, 0.3, 0.6);
            level.m_5594_(null, target.m_20183_(), AwakenSounds.BACKDOOR_STRIKE.get(), SoundSource.PLAYERS, 1.6F, 1.0F);
        }
    }

    /**
     * Drops every armed state at once.
     */
    public static void clear() {
        ARMED.clear();
    }

}
