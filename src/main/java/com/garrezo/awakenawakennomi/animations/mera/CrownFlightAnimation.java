package com.garrezo.awakenawakennomi.animations.mera;

import com.garrezo.akumalib.api.animations.Animation;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * Tilt and particle state live in static maps keyed by UUID and shared by every instance. Entries
 * are removed only through clearTilt.
 */
public class CrownFlightAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {

    // Per-entity smoothed tilt angle (forward-facing degrees)
    private static final Map<UUID, Float> smoothTilts = new HashMap<>();
    // Prevents spawning more than one particle burst per entity tick
    private static final Map<UUID, Integer> lastParticleTick = new HashMap<>();

    public CrownFlightAnimation(AnimationId<CrownFlightAnimation> animId) {
        super(animId);
    }

    /**
     * Sets the part angles and tilts the whole body on the pose stack. Each call also moves the
     * stored tilt 15% closer to its target, so tilt speed follows how often this runs.
     */
    public static void applyTo(LivingEntity entity, HumanoidModel<?> model, PoseStack poseStack, float partialTick) {
        float speedFactor = getSpeedFactor(entity);
        // camera direction: -90=up, 0=horizontal, 90=down
        float headPitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());

        // --- arms ---
        float armZRot = 0.05F;
        // Arms swing back up to 30 degrees as horizontal speed rises
        float armXRot = 0.5235988F * speedFactor;
        model.f_102811_.f_104205_ = armZRot;
        model.f_102812_.f_104205_ = -armZRot;
        model.f_102811_.f_104203_ = armXRot;
        model.f_102812_.f_104203_ = armXRot;

        // Legs held straight
        model.f_102813_.f_104203_ = 0.0F;
        model.f_102814_.f_104203_ = 0.0F;

        // The layer parts get the same angles directly rather than copies of the base parts.
        if (model instanceof PlayerModel<?> pm) {
            pm.f_103375_.f_104205_ = armZRot;
            pm.f_103374_.f_104205_ = -armZRot;
            pm.f_103375_.f_104203_ = armXRot;
            pm.f_103374_.f_104203_ = armXRot;
            pm.f_103377_.f_104203_ = 0.0F;
            pm.f_103376_.f_104203_ = 0.0F;
        }

        // Target tilt: upright when slow, up to 90° when looking horizontally, 0° when looking straight up
        float targetTilt = 0.0F;
        // The 0.05 threshold corresponds to a horizontal speed of 0.02, since speedFactor is speed
        // / 0.4.
        if (speedFactor > 0.05F) {
            // headPitch < 0 when looking up, so 90 + pitch shrinks the tilt as the view rises.
            float angle = speedFactor * (90.0F + headPitch);
            // Example: at full speed, a pitch of -30 gives a 60 degree tilt and a pitch of 0 gives
            // 90.
            targetTilt = Math.max(0.0F, angle);
        }

        UUID uuid = entity.m_20148_();
        float current = smoothTilts.getOrDefault(uuid, 0.0F);
        // Worked example: from 0 toward 90, successive calls give 13.5, then 24.975, closing 15%
        // of the remaining gap each time.
        float smoothed = current + (targetTilt - current) * 0.15F;
        smoothTilts.put(uuid, smoothed);

        // Below 0.3 degrees the pose stack is left untouched, but the stored value keeps
        // converging.
        if (Math.abs(smoothed) >= 0.3F) {
            float tiltFrac = smoothed / 90.0F;

            // Translate to the entity midpoint, rotate around the X axis, translate back.
            float pivotY = entity.m_20206_() * 0.5F;
            poseStack.m_85837_(0.0, pivotY, 0.0);
            poseStack.m_252781_(Axis.f_252529_.m_252977_(smoothed));
            poseStack.m_85837_(0.0, -pivotY, 0.0);

            // Shift the model vertically in proportion to the tilt
            poseStack.m_85837_(0.0, tiltFrac * entity.m_20206_() * 0.6F, 0.0);
        }

        // Spawn a flame burst at most once per entity tick, client side only.
        int tick = entity.f_19797_;
        if (entity.m_9236_().m_5776_()) {
            // The -1 default makes the first call for an entity always spawn.
            if (lastParticleTick.getOrDefault(uuid, -1) != tick) {
                lastParticleTick.put(uuid, tick);
                spawnFlameParticles(entity, smoothed);
            }
        }
    }

    /**
     * Spawns flame particles at both hands and both feet. The positions follow the
     * body tilt, which is decomposed into up/forward components.
     *
     * Body-local up = (sinT*fhX, cosT, sinT*fhZ)
     */
    private static void spawnFlameParticles(LivingEntity entity, float smoothed) {
        // A negative tilt is treated as upright.
        float tiltRad = (float) Math.toRadians(Math.max(0.0F, smoothed));
        double cosTilt = Math.cos(tiltRad); // vertical component
        double sinTilt = Math.sin(tiltRad); // forward component

        Vec3 look = entity.m_20154_();
        double fhLen = Math.sqrt(look.f_82479_ * look.f_82479_ + look.f_82481_ * look.f_82481_);
        double fhx = fhLen > 0.001 ? look.f_82479_ / fhLen : 0.0;
        // With a near-zero horizontal look (looking straight up or down), the heading falls back
        // to +Z instead of dividing by almost nothing.
        double fhz = fhLen > 0.001 ? look.f_82481_ / fhLen : 1.0;

        // Combined body-local up vector
        double buX = sinTilt * fhx;
        double buY = cosTilt;
        double buZ = sinTilt * fhz;

        // Body-local left/right perpendicular to heading on the horizontal plane
        Vec3 right = new Vec3(-look.f_82481_, 0.0, look.f_82479_).m_82541_();
        RandomSource rand = entity.m_217043_();
        double bx = entity.m_20185_(), by = entity.m_20186_() + entity.m_20206_() * 0.5, bz = entity.m_20189_();
        // Particle velocity trails opposite the look direction at 0.12 of its horizontal
        // components.
        double vx = -look.f_82479_ * 0.12, vz = -look.f_82481_ * 0.12;

        // Hands
        double handBu = -0.25; // 0.25 blocks below the body center along body-up
        for (double side : new double[] { 0.35, -0.35 }) {
            spawnAt(entity, bx + buX * handBu + right.f_82479_ * side, by + buY * handBu,
                    bz + buZ * handBu + right.f_82481_ * side, vx, -0.04, vz, rand);
        }

        // Feet
        double footBu = -0.8; // 0.8 blocks below the body center along body-up
        for (double side : new double[] { 0.15, -0.15 }) {
            spawnAt(entity, bx + buX * footBu + right.f_82479_ * side, by + buY * footBu,
                    bz + buZ * footBu + right.f_82481_ * side, vx, -0.10, vz, rand);
        }
    }

    private static void spawnAt(LivingEntity entity, double x, double y, double z,
            double vx, double vy, double vz, RandomSource rand) {
        // Two particles per point at four points gives eight per burst.
        for (int i = 0; i < 2; i++) {
            entity.m_9236_().m_7106_(ParticleTypes.f_123744_,
                    x + (rand.m_188501_() - 0.5F) * 0.08,
                    y + (rand.m_188501_() - 0.5F) * 0.08,
                    z + (rand.m_188501_() - 0.5F) * 0.08,
                    vx + (rand.m_188501_() - 0.5F) * 0.04,
                    vy + (rand.m_188501_() - 0.5F) * 0.04,
                    vz + (rand.m_188501_() - 0.5F) * 0.04);
        }
    }

    // Clears the cached tilt and particle state for the entity.
    public static void clearTilt(UUID uuid) {
        smoothTilts.remove(uuid);
        lastParticleTick.remove(uuid);
    }

    private static float getSpeedFactor(LivingEntity entity) {
        Vec3 motion = entity.m_20184_();
        float hSpeed = (float) Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        // Vertical motion is ignored. A horizontal speed of 0.2 gives 0.5, and anything from 0.4
        // upward gives 1.
        return Math.min(hSpeed / 0.4F, 1.0F);
    }
}
