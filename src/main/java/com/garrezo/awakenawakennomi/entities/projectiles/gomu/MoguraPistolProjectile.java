/*
 * Sets up a fist projectile that passes through blocks and entities, and sets the velocity of each
 * living non-owner it hits. The spawning constructor saves the normalized look direction, and the
 * server-side hit handler derives the throw from that saved heading.
 */
package com.garrezo.awakenawakennomi.entities.projectiles.gomu;

import com.garrezo.awakenawakennomi.init.AwakenProjectiles;
import com.garrezo.awakenawakennomi.util.ProjectileHits;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuLightningEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * <b>Awakened &quot;Mogura Pistol&quot;.</b>
 *
 * <p>A retracting fist that passes through blocks and entities and throws every living target it
 * hits along its launch heading, with a little lift.</p>
 */
public class MoguraPistolProjectile extends NuLightningEntity {

    public static final float DAMAGE = 35F;
    public static final float REACH = 9F;

    private static final float TRAVEL_SPEED = 3F;
    private static final float SIZE = 0.12F;
    private static final double THROW_SPEED = 0.9D;
    private static final double THROW_LIFT = 0.35D;

    /** Launch heading, fixed at spawn, used for the throw. */
    private Vec3 heading = Vec3.f_82478_;

    public MoguraPistolProjectile(EntityType<? extends MoguraPistolProjectile> type, Level world) {
        super(type, world);
    }

    /**
     * Spawn position, yaw and pitch come from the caller, not from the thrower's own pose.
     */
    public MoguraPistolProjectile(LivingEntity thrower, double x, double y, double z, float yaw, float pitch,
            IAbility ability) {
        super(AwakenProjectiles.MOGURA_PISTOL.get(), thrower, x, y, z, yaw, pitch, REACH, TRAVEL_SPEED, ability);

        this.setRetracting();
        this.setSize(SIZE);
        this.setOneTimeHit();
        this.setDepth(1);
        this.setDamage(DAMAGE);
        this.setPassThroughBlocks();
        this.setPassThroughEntities();
        this.setFist();
        this.setAlwaysDamage(false);

        // Read after the superclass constructor has applied the given yaw and pitch. The type-only
        // constructor leaves the heading at zero, so those entities fling straight up at
        // THROW_LIFT.
        this.heading = this.m_20154_().m_82541_();
        this.addEntityHitEvent(100, ProjectileHits.entity(this::onEntityImpact));
    }

    /** Throws the hit target along the launch heading, server-side only. */
    private void onEntityImpact(EntityHitResult result) {
        // Does nothing on the client, for non-living entities, or for the owner.
        if (this.m_9236_().m_5776_() || !(result.m_82443_() instanceof LivingEntity target) || target == this.getOwner())
            return;
        // A downward heading is clamped so the lift never drops below THROW_LIFT. For example,
        // heading (0.6, -0.8, 0) gives (0.54, 0.35, 0), and heading (0, 1, 0) gives y = 0.9 + 0.35
        // = 1.25.
        AbilityHelper.setDeltaMovement(target, this.heading.f_82479_ * THROW_SPEED,
                Math.max(this.heading.f_82480_, 0D) * THROW_SPEED + THROW_LIFT, this.heading.f_82481_ * THROW_SPEED);
    }
}
