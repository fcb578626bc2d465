package com.garrezo.awakenawakennomi.entities.projectiles.gomu;

import com.garrezo.awakenawakennomi.init.AwakenProjectiles;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuLightningEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;

/**
 * <b>Awakened &quot;Dawn Whip&quot;.</b>
 *
 * <p>A lightning beam anchored at the thrower's hip that sweeps a flat arc around them over
 * {@link #SWEEP_TICKS} ticks. The sweep runs on the server: every living target the beam passes
 * over is hit once per swing and flung sideways along the sweep. The beam's own entity hits are
 * ignored.</p>
 */
public class DawnWhipProjectile extends NuLightningEntity {

    public static final float DAMAGE = 60F;
    /** Base reach, scaled by the thrower's height. */
    public static final float REACH = 9F;
    /** The sweep finishes in exactly this many ticks. */
    public static final int SWEEP_TICKS = 8;

    /** Total angle swept, centered on the thrower's yaw. */
    private static final float ARC = 240F;
    /** Vertical tolerance around the hip, added to half the target's height. */
    private static final double HEIGHT = 3D;
    /** Extra width added to each target's half width when testing the sweep angle. */
    private static final double LEG_HALF = 0.6D;
    /** Fling sideways along the sweep, with a little loft. */
    private static final double THROW_SPEED = 1.4D;
    private static final double THROW_LIFT = 0.45D;

    /** Center yaw of the sweep. */
    private float middleYaw;
    /** Sweep direction: +1 or -1. */
    private int turn = 1;
    /** Ids of everything already hit this swing. */
    private final Set<Integer> struck = new HashSet<>();
    /** The last two ticks' aim, for the renderer's partial-tick interpolation. */
    private Vec3 aimNow = Vec3.f_82478_;
    private Vec3 aimBefore = Vec3.f_82478_;

    public DawnWhipProjectile(EntityType<? extends DawnWhipProjectile> type, Level world) {
        super(type, world);
    }

    public DawnWhipProjectile(LivingEntity thrower, IAbility ability) {
        // The start yaw given here is replaced just below by yawAt(0), which depends on the random
        // turn.
        super(AwakenProjectiles.DAWN_WHIP.get(), thrower, hip(thrower, thrower.m_20182_()).f_82479_,
                hip(thrower, thrower.m_20182_()).f_82480_, hip(thrower, thrower.m_20182_()).f_82481_,
                thrower.m_146908_() - ARC / 2F, 0F, reachOf(thrower), reachOf(thrower), ability);
        this.middleYaw = thrower.m_146908_();
        // Random sweep direction.
        this.turn = thrower.m_217043_().m_188499_() ? 1 : -1;
        this.m_146922_(this.yawAt(0));
        this.setBeamLookVector(aimOf(this.yawAt(0)));
        this.setSize(0.05F);
        this.setDepth(1);
        this.setDamage(DAMAGE);
        this.setFist();
        // Hits come from strike(), not from the beam's own detection.
        this.setVisualOnly();
        this.fadeAtMaxLength(false);
        // The lifetime leaves two ticks of slack. The server discards the beam itself after the
        // last slice.
        this.setMaxLife(SWEEP_TICKS + 2);
    }

    /** Reach scaled by the owner's height relative to 1.8 blocks. */
    private static float reachOf(LivingEntity owner) {
        // At height 1.8 the reach is 9. At height 3.6 it is 11.25, and at height 0 it is 6.75.
        return REACH * (0.75F + 0.25F * owner.m_20206_() / 1.8F);
    }

    /** Point at 45% of the owner's height above {@code at}. */
    public static Vec3 hip(LivingEntity owner, Vec3 at) {
        return at.m_82520_(0D, owner.m_20206_() * 0.45D, 0D);
    }

    /** Horizontal unit vector pointing where {@code yaw} looks. */
    private static Vec3 aimOf(float yaw) {
        float rad = yaw * 0.017453292F;
        return new Vec3(-Mth.m_14031_(rad), 0D, Mth.m_14089_(rad));
    }

    /** Yaw of the beam after {@code steps} ticks of the sweep. */
    private float yawAt(int steps) {
        // This hardcodes -120, 240 and 8 instead of using ARC and SWEEP_TICKS, so changing those
        // constants does not change the sweep. With turn 1 and a middle yaw of 90, steps 0, 4 and
        // 8 give -30, 90 and 210. Steps above 8 are clamped; negative steps are not.
        return middleYaw + turn * (-120.0F + 240.0F * Math.min(steps, 8) / 8.0F);
    }

    /**
     * The aim interpolated between the last two ticks at {@code partialTicks}, so the beam turns
     * smoothly between game ticks.
     */
    public Vec3 drawnAim(float partialTicks) {
        // Before any aim has been recorded, both fields are zero vectors. This falls back to the
        // look vector so normalizing never divides by zero.
        Vec3 now = this.aimNow.m_82556_() > 1.0E-6D ? this.aimNow : this.m_20154_();
        Vec3 before = this.aimBefore.m_82556_() > 1.0E-6D ? this.aimBefore : now;
        Vec3 between = before.m_165921_(now, partialTicks);
        return between.m_82556_() > 1.0E-6D ? between.m_82541_() : now;
    }

    /** The beam starts at the entity's own position. */
    protected Vec3 getBeamOrigin() {
        return this.m_20182_();
    }

    @Override
    public void m_8119_() {
        if (this.m_9236_().m_5776_()) {
            // The client shifts its aim history every tick, ahead of super, so drawnAim
            // interpolates between consecutive ticks.
            this.aimBefore = this.aimNow;
            this.aimNow = this.lookVec;

            super.m_8119_();
            return;
        }

        LivingEntity owner = this.getOwner();
        if (owner == null || !owner.m_6084_()) {
            this.m_146870_();
            return;
        }

        // Progress through the sweep, read from the tick counter: the yaw held before this tick and
        // the yaw reached by its end.
        int step = this.f_19797_ - 1;
        float from = this.yawAt(step);
        float to = this.yawAt(step + 1);

        // Keep the beam anchored on the hip and turned to this tick's yaw.
        Vec3 at = hip(owner, owner.m_20182_());
        this.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        this.m_146922_(to);
        this.setBeamLookVector(aimOf(to));

        super.m_8119_();
        // Super may have discarded the beam, for example at the end of its lifetime. In that case
        // nothing is struck.
        if (!this.m_6084_())
            return;

        this.strike(owner, at, from, to);

        // The sweep is finished.
        if (step + 1 >= SWEEP_TICKS)
            this.m_146870_();
    }

    /**
     * Hits, once per swing, every living target inside the slice of arc swept this tick, from
     * {@code from} to {@code to}, within reach and height of {@code at}.
     */
    private void strike(LivingEntity owner, Vec3 at, float from, float to) {
        double reach = this.getLength();
        float middle = (from + to) * 0.5F;
        // The half slice is normally 15 degrees. It drops to 0 once step reaches 8, because yawAt
        // clamps there.
        float halfSlice = Math.abs(to - from) * 0.5F;

        // This is a coarse box padded 2 blocks horizontally and 5 vertically. The exact reach and
        // height checks follow below.
        AABB area = new AABB(at, at).m_82377_(reach + 2D, 5D, reach + 2D);
        for (LivingEntity target : TargetHelper.getEntitiesInArea(this.m_9236_(), owner, area, this.getTargetCheck(),
                LivingEntity.class)) {
            // The struck set spans the whole swing, so a target caught in one slice is skipped in
            // every later slice.
            if (target == owner || !target.m_6084_() || this.struck.contains(target.m_19879_()))
                continue;

            Vec3 to3 = target.m_20191_().m_82399_().m_82546_(at);
            double flat = to3.m_165924_();
            double halfBody = target.m_20205_() * 0.5D;
            if (flat > reach + halfBody || Math.abs(to3.f_82480_) > HEIGHT + target.m_20206_() * 0.5D)
                continue;

            // Bearing in Minecraft's yaw convention: x = -sin(yaw), z = +cos(yaw).
            float bearing = (float) (Mth.m_14136_(-to3.f_82479_, to3.f_82481_) * 57.2957763671875);
            // Angle the padded body covers as seen from the hip, so wide or close targets are caught
            // even when their center lies just outside the slice.
            float body = (float) (Mth.m_14136_(LEG_HALF + halfBody, Math.max(flat, 0.5D)) * 57.2957763671875);

            // The angle difference is wrapped to ±180 so bearings on either side of the ±180 seam
            // compare correctly.
            if (Math.abs(Mth.m_14177_(bearing - middle)) > halfSlice + body)
                continue;

            // The target is marked before damage is tried, so one that refuses damage is still not
            // tested again this swing.
            this.struck.add(target.m_19879_());
            this.triggerEntityHitEvents(new EntityHitResult(target));
            // Only targets that actually took damage are flung.
            if (!target.m_6469_(this.getDamageSource(), this.getDamage()))
                continue;

            // Fling the target sideways, in the direction of the sweep.
            float rad = bearing * 0.017453292F;
            // The vector (-cos, -sin) is the aim (-sin, cos) differentiated by yaw. Multiplied by
            // turn, it points the way the beam is sweeping.
            AbilityHelper.setDeltaMovement(target, -Mth.m_14089_(rad) * this.turn * THROW_SPEED, THROW_LIFT,
                    -Mth.m_14031_(rad) * this.turn * THROW_SPEED);
        }
    }

    /** Entity hits are handled by the sweep in {@link #strike}. */
    @Override
    public void m_5790_(EntityHitResult result) {
    }
}
