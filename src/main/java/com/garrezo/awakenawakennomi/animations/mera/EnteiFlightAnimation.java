/*
 * Poses a humanoid model for flight and tilts the whole body with horizontal speed. It is driven
 * by a renderer calling applyTo each frame, not by base-class callbacks. applyTo turns speed into
 * a 0..1 factor, sets arm and leg rotations, and builds a target tilt from that factor and the
 * interpolated pitch. It then eases the stored tilt toward the target and applies it to the pose
 * stack. Two static UUID-keyed maps hold the eased tilt and the last particle tick, and entries
 * stay until clearTilt removes them.
 */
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
 * Applies the flame flying pose to a living entity's model.
 * Tilt is smoothly tracked per entity.
 */
public class EnteiFlightAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {

    /** Smooth interpolated tilt per entity UUID. */
    private static final Map<UUID, Float> smoothTilts = new HashMap<>();
    /**
     * Horizontal motion length that maps to a speed factor of 1; faster motion is clamped, and 0.2
     * gives 0.5.
     */
    private static final float SPEED_CAP = 0.4f;
    /**
     * Share of the gap to the target closed on each applyTo call, so with one call per frame the
     * easing rate follows frame rate.
     */
    private static final float TILT_SMOOTHING = 0.15f;

    public EnteiFlightAnimation(AnimationId<EnteiFlightAnimation> animId) {
        super(animId);
    }

    /** Apply the pose directly to the model - call from renderer every frame. */
    public static void applyTo(LivingEntity entity, HumanoidModel<?> model, PoseStack poseStack, float partialTick) {
        float speedFactor = getSpeedFactor(entity);

        // Interpolated head pitch
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());

        // Arm angles
        float armZRot = 0.05f;
        // Arm rotation grows linearly with speed: a factor of 0.5 gives 15 degrees, about 0.262
        // radians, and at rest it is 0.
        float armXRot = (float)Math.toRadians(30) * speedFactor;

        // Apply arms directly to model parts
        model.f_102811_.f_104205_ = armZRot;
        model.f_102812_.f_104205_ = -armZRot;
        model.f_102811_.f_104203_ = armXRot;
        model.f_102812_.f_104203_ = armXRot;

        // Force legs straight
        model.f_102813_.f_104203_ = 0.0f;
        model.f_102814_.f_104203_ = 0.0f;

        // Also set the PlayerModel arm sub-layers if applicable (for consistent overlay)
        if (model instanceof PlayerModel<?> playerModel) {
            // The four PlayerModel sub-layer parts copy the arm and leg values set above so they
            // stay aligned with them.
            playerModel.f_103375_.f_104205_ = armZRot;
            playerModel.f_103374_.f_104205_ = -armZRot;
            playerModel.f_103375_.f_104203_ = armXRot;
            playerModel.f_103374_.f_104203_ = armXRot;
            playerModel.f_103377_.f_104203_ = 0.0f;
            playerModel.f_103376_.f_104203_ = 0.0f;
        }

        // Calculate target tilt: forward dive = head points down
        float targetTilt = 0f;
        // Below a factor of 0.05 the target stays 0, so slow drift does not tilt the body.
        if (speedFactor > 0.05f) {
            // With a factor of 0.5 and pitch -30, this gives 0.5 * 60 = 30 degrees; Math.max
            // clamps any negative product to 0.
            float combinedAngle = speedFactor * (90f + pitch);
            targetTilt = Math.max(0f, combinedAngle);
        }

        // Smooth inter-tick interpolation
        UUID uuid = entity.m_20148_();
        // An entity with no entry starts from 0.
        float currentSmooth = smoothTilts.getOrDefault(uuid, 0f);
        // Easing from 0 toward a target of 30 gives 4.5 on the first call, then 8.325, and it
        // approaches 30 without overshooting.
        float smoothed = currentSmooth + (targetTilt - currentSmooth) * TILT_SMOOTHING;
        smoothTilts.put(uuid, smoothed);

        // Apply whole-body pitch rotation
        if (Math.abs(smoothed) >= 0.3f) {
            float tiltFraction = smoothed / 90f;
            float bodyPivotY = entity.m_20206_() * 0.5f;
            // Translating up by bodyPivotY, rotating, then translating back makes the rotation
            // pivot around mid-height instead of the origin.
            poseStack.m_85837_(0, bodyPivotY, 0);
            poseStack.m_252781_(Axis.f_252529_.m_252977_(smoothed));
            poseStack.m_85837_(0, -bodyPivotY, 0);
            // Extra lift grows with the tilt: at 45 degrees with m_20206_ returning 1.8, it is 0.5
            // * 1.8 * 0.6 = 0.54.
            poseStack.m_85837_(0, tiltFraction * entity.m_20206_() * 0.6f, 0);
        }

        // Flame particles at hands and feet (once per tick)
        int gameTick = entity.f_19797_;
        // Spawning requires m_5776_ on the level to be true and f_19797_ to differ from the stored
        // tick, so repeated frames within one tick spawn once.
        if (entity.m_9236_().m_5776_() && lastParticleTick.getOrDefault(uuid, -1) != gameTick) {
            lastParticleTick.put(uuid, gameTick);
            spawnFlameParticles(entity, smoothed);
        }
    }

    /** Last tick particles were spawned, per entity UUID. */
    private static final Map<UUID, Integer> lastParticleTick = new HashMap<>();

    private static void spawnFlameParticles(LivingEntity entity, float smoothed) {
        // Negative tilt is clamped to 0 first, so the particle offsets never lean backward.
        float tiltRad = (float) Math.toRadians(Math.max(0, smoothed));
        double cosTilt = Math.cos(tiltRad);
        double sinTilt = Math.sin(tiltRad);
        Vec3 look = entity.m_20154_();
        // fh is the horizontal length of look; when it is below 0.001 the forward direction falls
        // back to (0, 1) in x and z.
        double fh = Math.sqrt(look.f_82479_ * look.f_82479_ + look.f_82481_ * look.f_82481_);
        double fhx = fh > 0.001 ? look.f_82479_ / fh : 0;
        double fhz = fh > 0.001 ? look.f_82481_ / fh : 1;
        // (buX, buY, buZ) is a unit axis that is vertical at zero tilt and leans toward the
        // forward direction as the tilt grows.
        double buX = sinTilt * fhx, buY = cosTilt, buZ = sinTilt * fhz;
        Vec3 right = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82541_();
        RandomSource rand = entity.m_217043_();
        double bx = entity.m_20185_(), by = entity.m_20186_() + entity.m_20206_() * 0.5, bz = entity.m_20189_();
        // Particle velocity trails opposite the look direction at 0.12 of its x and z components.
        double vx = -look.f_82479_ * 0.12, vz = -look.f_82481_ * 0.12;

        // Hands sit 0.25 down the body axis and ±0.35 sideways with vertical velocity -0.04; feet
        // sit 0.8 down and ±0.15 sideways with -0.1.
        double handBu = -0.25;
        for (double side : new double[]{0.35, -0.35})
            spawnAt(entity, bx + buX*handBu + right.f_82479_*side, by + buY*handBu, bz + buZ*handBu + right.f_82481_*side, vx, -0.04, vz, rand);
        double footBu = -0.8;
        for (double side : new double[]{0.15, -0.15})
            spawnAt(entity, bx + buX*footBu + right.f_82479_*side, by + buY*footBu, bz + buZ*footBu + right.f_82481_*side, vx, -0.1, vz, rand);
    }

    private static void spawnAt(LivingEntity entity, double x, double y, double z, double vx, double vy, double vz, RandomSource rand) {
        // Two particles per point gives eight per call; each position and velocity component gets
        // its own random offset, scaled by 0.08 and 0.04.
        for (int i = 0; i < 2; i++) {
            entity.m_9236_().m_7106_(ParticleTypes.f_123744_,
                    x + (rand.m_188501_() - 0.5f)*0.08, y + (rand.m_188501_() - 0.5f)*0.08, z + (rand.m_188501_() - 0.5f)*0.08,
                    vx + (rand.m_188501_() - 0.5f)*0.04, vy + (rand.m_188501_() - 0.5f)*0.04, vz + (rand.m_188501_() - 0.5f)*0.04);
        }
    }

    /** Clear tilt and particle data for an entity. */
    public static void clearTilt(UUID uuid) {
        // Both maps are static and keyed by UUID, so entries persist until this is called.
        smoothTilts.remove(uuid);
        lastParticleTick.remove(uuid);
    }

    private static float getSpeedFactor(LivingEntity entity) {
        Vec3 motion = entity.m_20184_();
        // Only x and z count, so motion (0.3, -1, 0.4) has length 0.5, and 0.5 / 0.4 = 1.25 is
        // clamped to 1.
        float hSpeed = (float) Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        return Math.min(hSpeed / SPEED_CAP, 1.0f);
    }
}
