package com.garrezo.awakenawakennomi.entities.projectiles.gomu;

import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuAwakenHelper;
import com.garrezo.awakenawakennomi.init.AwakenProjectiles;
import com.garrezo.awakenawakennomi.util.ProjectileHits;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityExplosion;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.entities.NuLightningEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.particles.effects.CommonExplosionParticleEffect;

/**
 * Bajrang Gun — beam-fist projectile.
 *
 * <p>The held variant (see {@link #held}) is a visual-only globe that sits
 * above the owner's raised hand and grows to full fist size. The thrown
 * variant flies along its aim, knocks hit entities away with black
 * lightning, and explodes once on its first block impact.</p>
 */
public class BajrangGunProjectile extends NuLightningEntity {

    /** Damage of the thrown fist. */
    public static final float DAMAGE = 225.0F;

    /** Half-extent of the fist hitbox, and the full radius of the held globe. */
    public static final float FIST_HALF = 6.0F;

    public static final float ARM_SHARE = 0.2F;

    /** Total travel range of the launched fist. */
    public static final float REACH = 64.0F;

    /** Clearance between the hand and the charge globe, in blocks. */
    private static final double HAND_GAP = 0.3D;

    /** Forward extension speed. */
    private static final float TRAVEL_SPEED = 6.0F;

    /** Held-charge globe radius (blocks) at the start of the grow. */
    private static final float HELD_START_HALF = 0.5F;

    /** Radius of the block-impact explosion. */
    private static final float IMPACT_SIZE = 7.0F;

    /** Knockback velocity applied to hit entities — along the heading. */
    private static final double THROW_SPEED = 3.0D;

    /** Knockback velocity applied to hit entities — extra vertical lift. */
    private static final double THROW_LIFT = 0.25D;

    /** Lightning burst lifetime. */
    private static final int LIGHTNING_TICKS = 20;

    /**
     * Held state — when true the fist is snapped to the raised-hand
     * position each server tick and does not hit anything.
     */
    private boolean held;

    /** Ticks the forming globe takes to grow to full size (set by the factory). */
    private int growTicks = 1;

    /** Has a block impact already fired the explosion payload? */
    private boolean landed;

    /** The aim the projectile was fired along; used for the knockback on entity hits. */
    private Vec3 heading = Vec3.f_82478_;

    /**
     * Beam length on the client at this tick and the previous one; drawnLength blends the two for
     * smooth drawing between ticks.
     */
    private float drawnNow;
    private float drawnBefore;

    /** Registry / client spawn constructor. */
    public BajrangGunProjectile(EntityType<? extends BajrangGunProjectile> type, Level level) {
        super(type, level);
    }

    public BajrangGunProjectile(LivingEntity shooter, Vec3 origin, Vec3 aim, IAbility ability) {
        // Only the thrown variant registers hit handlers, so the held globe built through the
        // private constructor never damages or explodes.
        this(shooter, origin, aim.m_82541_(), REACH, TRAVEL_SPEED, ability);
        this.setRetracting();
        this.setDamage(DAMAGE);

        this.addBlockHitEvent(100, ProjectileHits.block(this::onBlockImpact));
        this.addEntityHitEvent(100, ProjectileHits.entity(this::onEntityImpact));
    }

    private BajrangGunProjectile(LivingEntity shooter, Vec3 origin, Vec3 aim,
                                 float reach, float speed, IAbility ability) {
        super(AwakenProjectiles.BAJRANG_GUN.get(), shooter,
                origin.f_82479_, origin.f_82480_, origin.f_82481_,
                yawOf(aim), pitchOf(aim), reach, speed, ability);

        this.setBeamLookVector(aim);
        this.heading = aim;
        this.setSize(0.85714287F);
        this.setDepth(1);
        this.setOneTimeHit();
        this.setPassThroughEntities();
        this.setFist();
        this.setAlwaysDamage(false);
    }

    /**
     * The held charge globe: a visual-only, near-zero-reach beam pointing
     * straight up, spawned above the raised hand. It grows from
     * {@link #HELD_START_HALF} to {@link #FIST_HALF} over {@code growTicks}
     * and follows the owner while {@code held} is set.
     */
    public static BajrangGunProjectile held(LivingEntity shooter, IAbility ability, int growTicks) {
        Vec3 spawn = heldCentre(shooter, shooter.m_20182_(), HELD_START_HALF);
        // Reach 0.05 and speed 0 keep the globe in place. It spawns at the HELD_START_HALF centre,
        // so its first position matches the start of the grow.
        BajrangGunProjectile fist = new BajrangGunProjectile(shooter, spawn, new Vec3(0, 1, 0), 0.05F, 0, ability);
        fist.held = true;
        // Clamped to at least 1 so heldHalf never divides by zero.
        fist.growTicks = Math.max(growTicks, 1);
        fist.setVisualOnly(); // globe does no hits
        fist.fadeAtMaxLength(false);
        // This uses the unclamped argument: the globe lives 10 ticks past its grow time unless it
        // is removed earlier.
        fist.setMaxLife(growTicks + 10);
        return fist;
    }

    /** Yaw of the aim vector, in degrees. */
    private static float yawOf(Vec3 aim) {
        // 57.2957763671875 is 180/π, turning the radian angle into degrees.
        return (float) (Mth.m_14136_(-aim.f_82479_, aim.f_82481_) * 57.2957763671875D);
    }

    /** Pitch of the aim vector, in degrees — negative when aiming up. */
    private static float pitchOf(Vec3 aim) {
        return (float) (-Mth.m_14136_(aim.f_82480_, aim.m_165924_()) * 57.2957763671875D);
    }

    /** The raised-hand position over a player position: 1.2 × the owner's height above it. */
    public static Vec3 raisedHand(LivingEntity shooter, Vec3 position) {
        // Example: an owner 1.8 tall gives a hand point 2.16 above the given position.
        return position.m_82520_(0D, shooter.m_20206_() * 1.2D, 0D);
    }

    /**
     * The charge-globe centre for a held globe of {@code half} radius: the
     * raised hand plus {@code half} and {@link #HAND_GAP}, so the sphere sits
     * clear of the hand.
     */
    public static Vec3 heldCentre(LivingEntity shooter, Vec3 position, float half) {
        // Example: for height 1.8 and half 0.5, the centre is 2.16 + 0.8 = 2.96 up. At full size
        // (half 6) it is 8.46 up, so the sphere's bottom stays HAND_GAP above the hand.
        return raisedHand(shooter, position).m_82520_(0D, half + HAND_GAP, 0D);
    }

    /** Public accessor for client renderers — whether this projectile is still held. */
    public boolean isHeld() {
        return held;
    }

    /**
     * The held globe's radius at {@code partialTicks} \u2014 a smoothstep grow from
     * {@link #HELD_START_HALF} to {@link #FIST_HALF} over {@link #growTicks}.
     * Reads the tick count, which advances on both client and server.
     */
    public float heldHalf(float partialTicks) {
        // Clamped so the radius holds at FIST_HALF once growTicks have passed.
        float t = Mth.m_14036_((this.f_19797_ + partialTicks) / (float) this.growTicks, 0F, 1F);
        t = t * t * (3F - 2F * t); // smoothstep, ease-out/in
        // Example: with growTicks 20 at tick 10, t = 0.5 and smoothstep keeps 0.5, so the radius
        // is 0.5 + 0.5 × 5.5 = 3.25.
        return Mth.m_14179_(t, HELD_START_HALF, FIST_HALF);
    }

    /** The beam's look vector, falling back to the entity's look angle when it is unset. */
    public Vec3 heading() {
        return this.lookVec.m_82556_() > 1.0E-6D ? this.lookVec : this.m_20154_();
    }

    public float drawnLength(float partialTicks) {
        return Mth.m_14179_(partialTicks, drawnBefore, drawnNow);
    }

    protected Vec3 getBeamOrigin() {
        // The beam starts at the entity's own position.
        return this.m_20182_();
    }

    @Override
    public void m_8119_() {
        if (this.m_9236_().m_5776_()) {
            // The previous length must be saved before reading the new one. Swapped, both fields
            // would be equal and the blend would do nothing.
            this.drawnBefore = this.drawnNow;
            this.drawnNow = getLength();
        } else if (this.held) {
            // Keep the growing globe above the owner's raised hand.
            LivingEntity shooter = this.getOwner();
            if (shooter != null) {
                // The centre comes from the current radius, so the globe rises as it grows instead
                // of swallowing the hand.
                Vec3 centre = heldCentre(shooter, shooter.m_20182_(), this.heldHalf(0F));
                this.m_6034_(centre.f_82479_, centre.f_82480_, centre.f_82481_);
            }
        }
        // The globe is repositioned before the superclass tick, so the rest of the tick works from
        // the new position.
        super.m_8119_();
    }

    /**
     * Hitbox around a point on the beam: a small box along the arm, and one
     * padded to {@link #FIST_HALF} within the last {@link #FIST_HALF} blocks
     * of the beam, where the fist is.
     */
    public AABB getCollisionBox(double x, double y, double z) {
        Vec3 probe = new Vec3(x, y, z);
        double along = probe.m_82554_(this.getBeamOrigin());
        // Example: at beam length 64, points 58 or more blocks from the origin get a 12-block box.
        // On a beam shorter than 6, every point gets the fist box.
        double pad = (along >= this.getLength() - FIST_HALF) ? FIST_HALF : 1.2F;
        return new AABB(x - pad, y - pad, z - pad, x + pad, y + pad, z + pad);
    }

    @Override
    public void m_5790_(EntityHitResult hit) {
        // Empty — hits are handled by the hit events registered in the constructor.
    }

    /** Knocks the target away along the heading and strikes it with black lightning. */
    private void onEntityImpact(EntityHitResult hit) {
        if (this.m_9236_().m_5776_()) {
            return;
        }
        if (!(hit.m_82443_() instanceof LivingEntity target)) return;
        // The owner is skipped because the pass-through beam can cross its own shooter.
        if (target == this.getOwner()) return;
        // Damage is applied here directly because m_5790_ is left empty.
        target.m_6469_(this.getDamageSource(), this.getDamage());

        // heading is fixed when the projectile is built. Example: aim (1, 0, 0) sets motion to (3,
        // 0.25, 0).
        Vec3 fwd = this.heading;
        AbilityHelper.setDeltaMovement(target,
                fwd.f_82479_ * THROW_SPEED,
                fwd.f_82480_ * THROW_SPEED + THROW_LIFT,
                fwd.f_82481_ * THROW_SPEED);

        GomuAwakenHelper.blackLightning(this.getOwner(), target.m_20182_().m_82520_(0D, target.m_20206_() * 0.5D, 0D),
                4.0F, LIGHTNING_TICKS);
    }

    private void onBlockImpact(BlockHitResult result) {
        // The flag is set before the blast is built, so any later block hit by this fist does
        // nothing.
        if (this.landed) return;
        this.landed = true;

        // The blast is centred on the hit point, not on the entity's own position.
        Vec3 impact = result.m_82450_();

        ExplosionComponent.createExplosion((IAbility) this.getParent().orElse(null), explosion -> {
            AbilityExplosion ex = explosion.createExplosion(
                    this, this.getOwner(), impact.f_82479_, impact.f_82480_, impact.f_82481_, IMPACT_SIZE);
            ex.setExplosionSound(true);
            ex.setDamageOwner(false);
            ex.setDestroyBlocks(true);
            // No fire after the blast.
            ex.setFireAfterExplosion(false);
            ex.setSmokeParticles(ModParticleEffects.COMMON_EXPLOSION.get(),
                    new CommonExplosionParticleEffect.Details(7));
            // The blast breaks terrain only; it deals no entity damage.
            ex.setDamageEntities(false);
            ex.m_46061_();
        });

        // Black lightning burst just above the impact point.
        GomuAwakenHelper.blackLightning(this.getOwner(), impact.m_82520_(0D, 1D, 0D), 12.0F,
                LIGHTNING_TICKS);
    }

    @Override
    public void writeSpawnData(FriendlyByteBuf buffer) {
        super.writeSpawnData(buffer);
        // Field order must match readSpawnData exactly. The client needs held for isHeld and
        // growTicks for heldHalf.
        buffer.writeBoolean(this.held);
        buffer.writeInt(this.growTicks);
    }

    @Override
    public void readSpawnData(FriendlyByteBuf buffer) {
        super.readSpawnData(buffer);
        this.held = buffer.readBoolean();
        // Clamped again so a client never divides by zero in heldHalf.
        this.growTicks = Math.max(buffer.readInt(), 1);
    }
}
