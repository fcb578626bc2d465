/*
 * Beam projectile that adds two kinds of explosion on top of the base projectile damage. Each
 * entity it passes through first takes the scaled beam damage from the superclass, then a small
 * blast just above it that breaks no blocks. Its first block hit sets off one larger blast that
 * can break blocks, and the ended flag keeps that blast from repeating. Both blasts go through the
 * shared blast helper, which builds them under the parent ability.
 */
package com.garrezo.awakenawakennomi.entities.projectiles.bomu;

import com.garrezo.awakenawakennomi.init.AwakenProjectiles;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.ProjectileHits;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityExplosion;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.particles.effects.CommonExplosionParticleEffect;

/**
 * Thin explosive beam of Piercing Blast. It goes through every entity in its path, each
 * one taking the beam's damage and a small blast; the first block it meets sets off a
 * bigger, block-breaking blast and ends it.
 */
public class PiercingBlastProjectile extends NuProjectileEntity {

    public static final float DAMAGE = 40.0F;
    private static final float HIT_BLAST_SIZE = 2.0F;
    private static final float HIT_BLAST_DAMAGE = 10.0F;
    private static final float END_BLAST_SIZE = 4.0F;
    private static final float END_BLAST_DAMAGE = 20.0F;
    private static final int MAX_LIFE = 30;

    /**
     * Set by the first server-side block hit, so repeated block events never trigger a second end
     * blast.
     */
    private boolean ended = false;

    public PiercingBlastProjectile(EntityType entityType, Level level) {
        super(entityType, level);
    }

    public PiercingBlastProjectile(Level level, LivingEntity shooter, IAbility ability) {
        super(AwakenProjectiles.PIERCING_BLAST.get(), level, shooter, ability);
        this.setDamage(AwakenAbilityHelper.scaledDamage(DAMAGE));
        this.setMaxLife(MAX_LIFE);
        this.setGravity(0.0F);
        // Pass-through lets the beam keep going after an entity hit, so several entities can each
        // get their own hit blast.
        this.setPassThroughEntities();

        this.addBlockHitEvent(100, ProjectileHits.block(this::onBlockHit));
    }

    @Override
    public void m_5790_(EntityHitResult hit) {
        // The beam's own damage first, then the blast around the target
        super.m_5790_(hit);
        // Skipped on the client and where the hit falls in a protected area; the super call above
        // has already run in both cases.
        if (this.m_9236_().m_5776_() || !this.canHurtInProtectedArea(hit))
            return;
        // Centred on the target's position raised by 1.0 on the second coordinate, with size 2, 10
        // damage and blocks left intact.
        this.blast(hit.m_82443_().m_20185_(), hit.m_82443_().m_20186_() + 1.0, hit.m_82443_().m_20189_(), HIT_BLAST_SIZE, HIT_BLAST_DAMAGE, false);
    }

    private void onBlockHit(BlockHitResult hit) {
        if (this.m_9236_().m_5776_() || this.ended)
            return;
        this.ended = true;
        this.blast(hit.m_82450_().f_82479_, hit.m_82450_().f_82480_, hit.m_82450_().f_82481_, END_BLAST_SIZE, END_BLAST_DAMAGE, true);
    }

    private void blast(double x, double y, double z, float size, float damage, boolean destroyBlocks) {
        LivingEntity owner = this.getOwner();
        // With no parent ability, null is passed on. Every flag is set before m_46061_, the last
        // call, so the owner is spared and no fire follows.
        ExplosionComponent.createExplosion((IAbility) this.getParent().orElse(null), c -> {
            AbilityExplosion explosion = c.createExplosion(PiercingBlastProjectile.this, owner, x, y, z, size);
            explosion.setStaticDamage(damage);
            explosion.setExplosionSound(true);
            explosion.setDamageOwner(false);
            explosion.setDestroyBlocks(destroyBlocks);
            explosion.setFireAfterExplosion(false);
            explosion.setDamageEntities(true);
            explosion.setSmokeParticles(ModParticleEffects.COMMON_EXPLOSION.get(), CommonExplosionParticleEffect.EXPLOSION4);
            explosion.m_46061_();
        });
    }
}
