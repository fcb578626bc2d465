/*
 * A hit event on an entity or a block calls detonate, which acts once. It builds an ability
 * explosion at the orb's position with a fixed radius and damage that breaks blocks and spares the
 * owner. It then runs HoroHelper.applyNegative on each living entity in the same radius, again
 * skipping the owner, and finally calls m_146870_().
 */
package com.garrezo.awakenawakennomi.entities.projectiles.horo;

import com.garrezo.awakenawakennomi.abilities.horohoronomi.HoroHelper;
import com.garrezo.awakenawakennomi.init.AwakenProjectiles;
import com.garrezo.awakenawakennomi.util.ProjectileHits;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityExplosion;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.particles.effects.CommonExplosionParticleEffect;

/** Spectral orb that detonates on impact, dealing a large explosion and applying Horo negativity
 *  to every entity caught in the blast except the owner. */
public class PhantomPayloadProjectile extends NuProjectileEntity {

    public static final float SIZE = 2.5F;
    /**
     * Both the explosion and the negativity sweep use this radius, so they cover the same area
     * around the impact point.
     */
    public static final float EXPLOSION_RADIUS = 7.0F;
    public static final float EXPLOSION_DAMAGE = 160.0F;
    /**
     * Passed straight to HoroHelper.applyNegative for each target; at the standard 20 ticks per
     * second, 60 ticks is three seconds.
     */
    private static final int NEGATIVE_TICKS = 60;
    private static final int MAX_LIFE = 160;

    /**
     * Set on the first detonate call so that a second hit event in the same or a later tick
     * returns at once instead of exploding twice.
     */
    private boolean detonated = false;

    public PhantomPayloadProjectile(EntityType entityType, Level world) {
        super(entityType, world);
    }

    public PhantomPayloadProjectile(Level world, LivingEntity owner, IAbility ability) {
        super(AwakenProjectiles.PHANTOM_PAYLOAD.get(), world, owner, ability);
        this.setMaxLife(MAX_LIFE);
        // With zero gravity the orb keeps a straight line from its launch until a hit or the end
        // of its MAX_LIFE.
        this.setGravity(0.0F);
        // The entity collision box matches SIZE, so the orb can connect with entities that only
        // graze its visual size.
        this.setEntityCollisionSize(2.5D);

        // Detonate on first contact with an entity or block.
        this.addEntityHitEvent(100, ProjectileHits.entity(r -> this.detonate()));
        this.addBlockHitEvent(100, ProjectileHits.block(r -> this.detonate()));
    }

    public void detonate() {
        // Both the flag and the m_5776_() check must pass before anything runs; the flag is set
        // only after this check, so a call that stops here leaves a later call free to detonate.
        if (this.detonated || this.m_9236_().m_5776_()) return;
        this.detonated = true;

        // Owner and coordinates are read into locals so the explosion lambda uses the position at
        // the moment of impact.
        LivingEntity owner = this.getOwner();
        double x = this.m_20185_();
        double y = this.m_20186_();
        double z = this.m_20189_();

        // With no parent ability the explosion is still created, with a null ability passed in.
        ExplosionComponent.createExplosion((IAbility) this.getParent().orElse(null), c -> {
            AbilityExplosion explosion = c.createExplosion(PhantomPayloadProjectile.this, owner, x, y, z, EXPLOSION_RADIUS);
            explosion.setStaticDamage(EXPLOSION_DAMAGE);
            explosion.setExplosionSound(true);
            // The owner is excluded from explosion damage here, and the loop below excludes them
            // from the debuff separately.
            explosion.setDamageOwner(false);
            explosion.setDestroyBlocks(true);
            explosion.setFireAfterExplosion(false);
            explosion.setSmokeParticles(ModParticleEffects.COMMON_EXPLOSION.get(), CommonExplosionParticleEffect.EXPLOSION8);
            explosion.setDamageEntities(true);
            explosion.m_46061_();
        });

        // Horo soul debuff across the blast.
        if (owner != null) {
            for (LivingEntity e : TargetHelper.getEntitiesInArea(this.m_9236_(), owner,
                    this.m_20183_(), EXPLOSION_RADIUS, TargetPredicate.DEFAULT_AREA_CHECK, LivingEntity.class)) {
                // The owner is tested by identity even though it is also passed to
                // getEntitiesInArea, so the owner is never debuffed whatever that helper returns.
                if (e == owner) continue;
                HoroHelper.applyNegative(owner, e, NEGATIVE_TICKS);
            }
        }

        this.m_146870_();
    }
}
