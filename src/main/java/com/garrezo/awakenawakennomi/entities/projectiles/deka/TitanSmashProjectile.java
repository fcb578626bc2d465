/*
 * Large fist projectile whose damage comes from two places. The superclass deals the scaled base
 * damage to each entity the fist passes through, and one block-breaking explosion goes off where
 * it first meets a block. The impacted flag limits that explosion to one per projectile, and all
 * work after a block hit runs on the server only.
 */
package com.garrezo.awakenawakennomi.entities.projectiles.deka;

import com.garrezo.awakenawakennomi.init.AwakenProjectiles;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.ProjectileHits;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityExplosion;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.particles.effects.CommonExplosionParticleEffect;

/**
 * The Titan's giant fist (drawn with the thrower's arm skin, {@link #PROJECTILE_SIZE} wide).
 * It crushes every entity in its path and smashes the ground or wall it reaches.
 */
public class TitanSmashProjectile extends NuProjectileEntity {

    /** Width and height of the fist, used by its renderer and its hitbox. */
    public static final float PROJECTILE_SIZE = 6.0F;
    public static final float DAMAGE = 80.0F;
    private static final float IMPACT_SIZE = 5.0F;
    private static final float IMPACT_DAMAGE = 30.0F;
    private static final int MAX_LIFE = 20;

    /**
     * Turns true on the first server-side block hit; later block events return early.
     */
    private boolean impacted = false;

    public TitanSmashProjectile(EntityType entityType, Level level) {
        super(entityType, level);
    }

    public TitanSmashProjectile(Level level, LivingEntity shooter, IAbility ability) {
        super(AwakenProjectiles.TITAN_SMASH.get(), level, shooter, ability);
        this.setDamage(AwakenAbilityHelper.scaledDamage(DAMAGE));
        this.setFist();
        this.setPassThroughEntities();
        // Half of PROJECTILE_SIZE, so a 6-wide fist is given a collision size of 3.0.
        this.setEntityCollisionSize(PROJECTILE_SIZE / 2.0);
        this.setGravity(0.0F);
        this.setMaxLife(MAX_LIFE);

        this.addBlockHitEvent(100, ProjectileHits.block(this::onBlockHit));
    }

    private void onBlockHit(BlockHitResult hit) {
        if (this.m_9236_().m_5776_() || this.impacted)
            return;
        this.impacted = true;
        double x = hit.m_82450_().f_82479_;
        double y = hit.m_82450_().f_82480_;
        double z = hit.m_82450_().f_82481_;
        // Built under the parent ability when there is one (null otherwise), with size 5 and a
        // flat 30 damage. The owner is read inside the lambda; blocks break, the owner takes no
        // damage, no fire follows, and m_46061_ comes last, after all flags.
        ExplosionComponent.createExplosion((IAbility) this.getParent().orElse(null), c -> {
            AbilityExplosion explosion = c.createExplosion(TitanSmashProjectile.this, this.getOwner(), x, y, z, IMPACT_SIZE);
            explosion.setStaticDamage(IMPACT_DAMAGE);
            explosion.setExplosionSound(true);
            explosion.setDamageOwner(false);
            explosion.setDestroyBlocks(true);
            explosion.setFireAfterExplosion(false);
            explosion.setDamageEntities(true);
            explosion.setSmokeParticles(ModParticleEffects.COMMON_EXPLOSION.get(), CommonExplosionParticleEffect.EXPLOSION8);
            explosion.m_46061_();
        });
    }
}
