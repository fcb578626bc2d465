package com.garrezo.awakenawakennomi.entities.projectiles.gomu;

import com.garrezo.awakenawakennomi.init.AwakenProjectiles;
import com.garrezo.awakenawakennomi.util.ProjectileHits;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityExplosion;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.entities.NuHorizontalLightningEntity;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.particles.effects.CommonExplosionParticleEffect;

/**
 * <b>Awakened &quot;Kaminari&quot;.</b>
 *
 * <p>A forked, golden lightning bolt fired from the thrower's hand. It hits once and explodes
 * where it first strikes a block, without knocking back or hurting its owner.</p>
 */
public class KaminariProjectile extends NuHorizontalLightningEntity {

    public static final float DAMAGE = 90F;

    private static final float REACH = 64F;
    private static final float TRAVEL_SPEED = 40F;
    private static final float SIZE = 0.06F;

    /** Half width of the bolt's hit box. */
    private static final double HIT_HALF_WIDTH = 1.25D;
    /** Fade time and lifetime, in ticks. */
    private static final int LIFE = 14;
    /** Size of the explosion on impact. */
    private static final float IMPACT_SIZE = 3F;

    /**
     * This is set on the first block impact, so later block hits never explode.
     */
    private boolean landed;

    public KaminariProjectile(EntityType<? extends KaminariProjectile> type, Level world) {
        super(type, world);
    }

    public KaminariProjectile(Level world, LivingEntity thrower, IAbility ability) {
        super(AwakenProjectiles.KAMINARI.get(), thrower, REACH, TRAVEL_SPEED, ability);

        this.offsetToHand(thrower);
        this.setFadeTime(LIFE);
        // The fade time equals the lifetime, so the bolt fades for its whole life.
        this.setMaxLife(LIFE);
        this.setDamage(DAMAGE);
        this.setSize(SIZE);
        this.setOneTimeHit();
        this.setBranches(3);
        this.setSegments(32);
        // The colour is given as RGBA.
        this.setColor(255, 238, 120, 255);

        this.addBlockHitEvent(100, ProjectileHits.block(this::onBlockImpact));
    }

    /** A cube of {@link #HIT_HALF_WIDTH} around the given point. */
    public AABB getCollisionBox(double x, double y, double z) {
        // The hit cube is 2.5 blocks on a side. It is far wider than the drawn size of 0.06.
        return new AABB(x - HIT_HALF_WIDTH, y - HIT_HALF_WIDTH, z - HIT_HALF_WIDTH,
                x + HIT_HALF_WIDTH, y + HIT_HALF_WIDTH, z + HIT_HALF_WIDTH);
    }

    /** One explosion, on the first block hit only. */
    private void onBlockImpact(BlockHitResult result) {
        if (this.landed)
            return;
        this.landed = true;

        // When the bolt has no parent ability, null is passed on.
        ExplosionComponent.createExplosion((IAbility) this.getParent().orElse(null), component -> {
            AbilityExplosion explosion = component.createExplosion(this, this.getOwner(),
                    result.m_82425_().m_123341_(), result.m_82425_().m_123342_(), result.m_82425_().m_123343_(),
                    IMPACT_SIZE);
            // This removes knockback for everything in the blast, not only the caster.
            explosion.disableExplosionKnockback();
            explosion.setDamageOwner(false); // spares the caster
            explosion.setSmokeParticles(ModParticleEffects.COMMON_EXPLOSION.get(),
                    new CommonExplosionParticleEffect.Details(IMPACT_SIZE));
            explosion.m_46061_();
        });
    }
}
