package com.garrezo.awakenawakennomi.entities.projectiles.gomu;

import com.garrezo.awakenawakennomi.events.abilities.gomu.DawnRocketFlight;
import com.garrezo.awakenawakennomi.init.AwakenProjectiles;
import com.garrezo.awakenawakennomi.util.ProjectileHits;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuHorizontalLightningEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * <b>&quot;Dawn Rocket&quot;.</b>
 *
 * <p>A fist-shaped arm that follows the thrower and catches the first block or living mob in its
 * reach, then launches the thrower toward the caught position. The launch only happens once and
 * only on the server.</p>
 */
public class DawnRocketProjectile extends NuHorizontalLightningEntity {

    private static final float REACH = 100F;
    private static final float TRAVEL_SPEED = 12F;
    /** Thickness of the arm. */
    private static final float ARM_SIZE = 0.05F;
    /** Pull strength toward the caught position, per axis share. */
    private static final double LAUNCH_SHARE = 0.35D;
    private static final double LAUNCH_LIFT = 0.30D;

    /** Guards the launch so it only fires once. */
    private boolean launched;

    public DawnRocketProjectile(EntityType<? extends DawnRocketProjectile> type, Level world) {
        super(type, world);
    }

    public DawnRocketProjectile(Level world, LivingEntity thrower, IAbility ability) {
        super(AwakenProjectiles.DAWN_ROCKET.get(), thrower, REACH, TRAVEL_SPEED, ability);

        this.setRetracting();
        this.offsetToHand(thrower);
        this.setFollowOwner();
        this.setSize(ARM_SIZE);
        this.setOneTimeHit();
        this.setDepth(1);
        this.setPassThroughEntities(false);
        this.setDamage(0);
        this.setFist();
        this.setAlwaysDamage(false);

        // The block and entity hits both end in launchAt, so whichever lands first decides the
        // target.
        this.addBlockHitEvent(100, ProjectileHits.block(this::onBlockCaught));
        this.addEntityHitEvent(100, ProjectileHits.entity(this::onEntityCaught));
    }

    /** Caught the surface: launch the thrower toward it. */
    private void onBlockCaught(BlockHitResult result) {
        this.launchAt(result.m_82425_());
    }

    /** Caught a mob: launch the thrower toward where it stood. */
    private void onEntityCaught(EntityHitResult result) {
        // A non-living or dead entity leaves the guard unset, so a later catch can still launch.
        if (result.m_82443_() instanceof LivingEntity target && target.m_6084_())
            this.launchAt(target.m_20183_());
    }

    /**
     * Clear the thrower's reduced-fall effect, set its momentum toward the caught point and hand
     * that motion to the flight tracker.
     */
    private void launchAt(BlockPos caught) {
        LivingEntity owner = this.getOwner();
        // Only the server launches, and only once per arm. A null owner returns before the guard
        // is set, so a later catch can still try.
        if (this.launched || owner == null || this.m_9236_().m_5776_())
            return;
        // The guard is set before any motion, so the block and entity handlers together launch at
        // most once.
        this.launched = true;

        owner.m_21195_(ModEffects.REDUCED_FALL.get());

        BlockPos origin = owner.m_20183_();
        // The offset is in whole blocks, so the thrust grows with distance. For example, an offset
        // of (10, 5, -4) gives a thrust of (3.5, 2.05, -1.4). A catch near the 100-block reach
        // gives about 35 on that axis.
        BlockPos distance = caught.m_121996_(origin);
        Vec3 thrust = new Vec3(distance.m_123341_() * LAUNCH_SHARE,
                LAUNCH_LIFT + distance.m_123342_() * LAUNCH_SHARE,
                distance.m_123343_() * LAUNCH_SHARE);

        // The flight tracker gets the same vector the owner was just given.
        AbilityHelper.setDeltaMovement(owner, thrust);

        DawnRocketFlight.start(owner, thrust);
    }
}
