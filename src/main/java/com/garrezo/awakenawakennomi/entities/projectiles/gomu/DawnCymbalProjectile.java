package com.garrezo.awakenawakennomi.entities.projectiles.gomu;

import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenProjectiles;
import com.garrezo.awakenawakennomi.util.ProjectileHits;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuHorizontalLightningEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

/**
 * Dawn Cymbal — fist-shaped extending-arm throw.
 *
 * <p>The fist passes through entities; every living entity it hits is
 * flattened and flung along the thrower's look direction.</p>
 */
public class DawnCymbalProjectile extends NuHorizontalLightningEntity {

    /** Contact damage. */
    public static final float DAMAGE = 80.0F;

    public static final float COOLDOWN = 320.0F;

    /** Charge duration before the throw fires, in ticks. */
    public static final int CHARGE_TIME = 20;

    /** FLATTENED effect duration on hit (60 ticks = 3s). */
    public static final int FLAT_TICKS = 60;

    /** Reach — forward extension distance. */
    private static final float REACH = 24.0F;

    /** Projectile travel speed. */
    private static final float TRAVEL_SPEED = 10.0F;

    /** Fist size. */
    private static final float HAND_SIZE = 0.25F;

    public static final float HAND_OFFSET = 1.75F;

    /**
     * Knockback applied to hit entities: horizontal speed along the look
     * direction, plus a small upward kick.
     */
    private static final double THROW_SPEED = 10.0D;  // flight
    private static final double THROW_LIFT = 0.45D;   // small upward kick on hit

    /** The thrower's look direction at launch. */
    private Vec3 lookVec = Vec3.f_82478_;

    public DawnCymbalProjectile(EntityType<? extends DawnCymbalProjectile> type, Level level) {
        super(type, level);
    }

    public DawnCymbalProjectile(Level level, LivingEntity shooter, IAbility ability) {
        super(AwakenProjectiles.DAWN_CYMBAL.get(), shooter, REACH, TRAVEL_SPEED, ability);
        this.setRetracting();
        this.setSize(HAND_SIZE);
        this.setOneTimeHit();
        this.setDepth(1);
        this.setDamage(DAMAGE);
        // Passes through entities; the flattening is applied in onEntityImpact.
        this.setPassThroughEntities();
        this.setFist();
        this.setAlwaysDamage(false);
        // The fist itself is far too thin to reliably touch a mob, so widen
        // the entity collision box.
        this.setEntityCollisionSize(5.0, 3.0, 5.0);
        // The look is captured once at launch; turning afterwards does not change the throw
        // direction.
        this.lookVec = shooter.m_20154_();

        this.addEntityHitEvent(100, ProjectileHits.entity(this::onEntityImpact));
    }

    /**
     * Cymbal-fist contact: flattens the target and sets its motion to the
     * look direction × {@code THROW_SPEED} horizontally plus
     * {@code THROW_LIFT} upward. The bounce sound plays only if the target
     * was not already flattened.
     */
    private void onEntityImpact(EntityHitResult hit) {
        if (this.m_9236_().m_5776_()) return;
        if (!(hit.m_82443_() instanceof LivingEntity target)) return;
        // This is checked before the effect is applied; the other way round, the bounce sound
        // would never play.
        boolean alreadyFlat = target.m_21023_(AwakenEffects.FLATTENED.get());
        target.m_7292_(new MobEffectInstance(AwakenEffects.FLATTENED.get(), FLAT_TICKS, 0, false, false, true));
        Vec3 prev = this.lookVec.m_82541_();
        // Only the horizontal parts are scaled. Example: looking level along z gives (0, 0.45,
        // 10), while a look with y 0.5 gives a vertical speed of 0.95.
        AbilityHelper.setDeltaMovement(target, prev.f_82479_ * THROW_SPEED, prev.f_82480_ + THROW_LIFT, prev.f_82481_ * THROW_SPEED);
        if (!alreadyFlat) {
            this.m_9236_().m_5594_(null, target.m_20183_(),
                    ModSounds.BOUNCE_2.get(), SoundSource.PLAYERS, 2.0F, 0.6F);
        }
    }
}
