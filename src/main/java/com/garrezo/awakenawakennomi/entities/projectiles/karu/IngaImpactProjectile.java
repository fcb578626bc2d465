/*
 * A karma value clamped to 0..100 scales the fist projectile's own damage, its explosion radius
 * (capped at 16) and its explosion damage. The projectile passes through entities. It explodes
 * once for each distinct entity it touches, tracked by UUID, and at most once on a block. Blocks
 * for which the state's m_247087_() is true are skipped entirely.
 */
package com.garrezo.awakenawakennomi.entities.projectiles.karu;

import com.garrezo.awakenawakennomi.init.AwakenProjectiles;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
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

public class IngaImpactProjectile extends NuProjectileEntity implements NuProjectileEntity.IOnHitBlockEvent, NuProjectileEntity.IOnHitEntityEvent {

    /**
     * Worked example at karma 50: damage is 12.75 + 50 × 2.1225 = 118.875 before scaledDamage.
     */
    private static final float BASE_DAMAGE = 12.75F;
    private static final float KARMA_DAMAGE_MULTIPLIER = 2.1225F;
    private static final float BASE_EXPLOSION_SIZE = 3.0F;
    /**
     * Explosion size is 3 + karma × 0.3. At karma 43 this gives 15.9; from karma 44 upward the
     * 16.0 cap applies.
     */
    private static final float KARMA_EXPLOSION_SIZE_MULTIPLIER = 0.3F;
    private static final float MAX_EXPLOSION_SIZE = 16.0F;
    private static final float BASE_EXPLOSION_DAMAGE = 7.5F;
    /**
     * At karma 100, explosion damage is 7.5 + 100 × 1.05 = 112.5; at karma 0 it stays 7.5.
     */
    private static final float KARMA_EXPLOSION_DAMAGE_MULTIPLIER = 1.05F;
    private static final int MAX_LIFETIME = 60;

    /**
     * Set only by the four-argument constructor; the registry constructor leaves this and
     * explosionDamage at 0.
     */
    private float explosionSize;
    private float explosionDamage;
    /**
     * Needed because the projectile passes through entities and can touch the same one over
     * several ticks. Set.add returns false for a UUID already present, which stops repeat
     * explosions on that entity.
     */
    private final Set<UUID> impactedTargets = new HashSet<>();
    /**
     * Limits block-triggered explosions to one, even if the projectile keeps reporting block hits.
     */
    private boolean hasImpactedBlock = false;

    public IngaImpactProjectile(EntityType entityType, Level world) {
        super(entityType, world);
    }

    public IngaImpactProjectile(Level world, LivingEntity player) {
        this(world, player, 0);
    }

    public IngaImpactProjectile(Level world, LivingEntity player, float karma) {
        this(world, player, karma, null);
    }

    public IngaImpactProjectile(Level world, LivingEntity player, float karma, IAbility ability) {
        super(AwakenProjectiles.INGA_IMPACT.get(), world, player, ability);

        // The clamp runs in float and is then rounded, so 42.6 becomes 43 and -5 becomes 0. A NaN
        // karma rounds to 0.
        int clampedKarma = Math.round(Math.max(0, Math.min(100, karma)));
        float damage = BASE_DAMAGE + (clampedKarma * KARMA_DAMAGE_MULTIPLIER);
        this.explosionSize = Math.min(MAX_EXPLOSION_SIZE, BASE_EXPLOSION_SIZE + (clampedKarma * KARMA_EXPLOSION_SIZE_MULTIPLIER));
        this.explosionDamage = BASE_EXPLOSION_DAMAGE + (clampedKarma * KARMA_EXPLOSION_DAMAGE_MULTIPLIER);
        // Only the direct-hit damage goes through scaledDamage; the explosion damage above is used
        // unscaled.
        this.setDamage(AwakenAbilityHelper.scaledDamage(damage));
        this.setPassThroughEntities();
        super.setFist();
        this.setMaxLife(MAX_LIFETIME);
    }

    private void createExplosionAtPosition(double x, double y, double z) {
        ExplosionComponent.createExplosion((IAbility) this.getParent().orElse(null), c -> {
            // The explosion is centered on the given point, uses the karma-derived size, and does
            // not break blocks.
            AbilityExplosion explosion = c.createExplosion(IngaImpactProjectile.this, this.getOwner(), x, y, z, IngaImpactProjectile.this.explosionSize);
            explosion.setStaticDamage(IngaImpactProjectile.this.explosionDamage);
            explosion.setExplosionSound(true);
            explosion.setDamageOwner(false);
            explosion.setDestroyBlocks(false);
            explosion.setFireAfterExplosion(false);
            explosion.setSmokeParticles(ModParticleEffects.COMMON_EXPLOSION.get(), CommonExplosionParticleEffect.EXPLOSION4);
            explosion.setDamageEntities(true);
            explosion.m_46061_();
        });
    }

    @Override
    public void m_8060_(BlockHitResult hitResult) {
        BlockPos pos = hitResult.m_82425_();
        // This returns before the explosion and before super.m_8060_, so such blocks neither
        // trigger an explosion nor reach the parent's hit handling.
        if (this.m_9236_().m_8055_(pos).m_247087_()) {
            return;
        }
        if (!this.hasImpactedBlock) {
            this.hasImpactedBlock = true;
            // Adding 0.5 to each coordinate centers the blast in the struck block; for example,
            // block (10, 64, -3) explodes at (10.5, 64.5, -2.5).
            this.createExplosionAtPosition(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D);
        }
        super.m_8060_(hitResult);
    }

    @Override
    public void m_5790_(EntityHitResult entityHitResult) {
        Entity entity = entityHitResult.m_82443_();
        // The UUID is recorded before super runs, so the entity counts as impacted even when the
        // protected-area check below blocks the explosion.
        boolean firstImpact = this.impactedTargets.add(entity.m_20148_());
        super.m_5790_(entityHitResult);
        // The parent's entity-hit handling runs on every contact. The explosion needs both a first
        // contact with this entity and a pass of canHurtInProtectedArea.
        if (firstImpact && this.canHurtInProtectedArea(entityHitResult)) {
            this.createExplosionAtPosition(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        }
    }
}
