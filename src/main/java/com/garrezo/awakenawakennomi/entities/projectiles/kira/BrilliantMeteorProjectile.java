/*
 * The first entity or block hit calls shatter, which runs once. It needs a living owner and a
 * parent that is a BrilliantMeteorAbility; otherwise the meteor is only removed. It damages living
 * entities within six blocks through the ability's deal-damage component and shoves them away from
 * the impact point. It then spawns a ring of shards carrying the same multiplier, emits particles
 * on a ServerLevel, plays the shatter sound and removes the meteor.
 */
package com.garrezo.awakenawakennomi.entities.projectiles.kira;

import com.garrezo.awakenawakennomi.abilities.kirakiranomi.BrilliantMeteorAbility;
import com.garrezo.awakenawakennomi.init.AwakenProjectiles;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.ProjectileHits;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;

/** Meteor falling under light gravity. On impact it damages and shoves nearby entities and
 *  shatters into {@link BrilliantShardProjectile} pieces flung in all directions. */
public class BrilliantMeteorProjectile extends NuProjectileEntity {

    public static final float SIZE = 3.0F;
    public static final float IMPACT_RADIUS = 6.0F;
    public static final int SHARDS = 12;
    private static final float GRAVITY = 0.05F;
    private static final int MAX_LIFE = 100;
    private static final double SHARD_SPEED = 1.2D;

    /**
     * Defaults to 1.0 for the registry constructor. It is forwarded to every shard, so a single
     * value scales both the impact damage and the shard damage.
     */
    private float multiplier = 1.0F;
    /**
     * Guards against a second shatter when an entity hit and a block hit both fire.
     */
    private boolean shattered = false;

    public BrilliantMeteorProjectile(EntityType entityType, Level world) {
        super(entityType, world);
    }

    public BrilliantMeteorProjectile(Level world, LivingEntity owner, IAbility ability, float multiplier) {
        super(AwakenProjectiles.BRILLIANT_METEOR.get(), world, owner, ability);
        this.multiplier = multiplier;
        this.setMaxLife(MAX_LIFE);
        this.setGravity(GRAVITY);
        this.setEntityCollisionSize(1.5D);

        this.addEntityHitEvent(100, ProjectileHits.entity(r -> this.shatter()));
        this.addBlockHitEvent(100, ProjectileHits.block(r -> this.shatter()));
    }

    private void shatter() {
        if (this.shattered || this.m_9236_().m_5776_()) return;
        this.shattered = true;

        LivingEntity owner = this.getOwner();
        // The pattern match both checks the parent type and binds the ability used for its
        // deal-damage component and for the shards.
        if (owner == null || !(this.getParent().orElse(null) instanceof BrilliantMeteorAbility ability)) {
            this.m_146870_();
            return;
        }

        Vec3 center = this.m_20182_();
        // Example: a multiplier of 1.5 gives 105 before scaledDamage.
        float impactDamage = 70.0F * multiplier;
        for (LivingEntity target : TargetHelper.getEntitiesInArea(this.m_9236_(), owner, this.m_20183_(),
                IMPACT_RADIUS, TargetPredicate.DEFAULT_AREA_CHECK, LivingEntity.class)) {
            if (target == owner) continue;
            AwakenAbilityHelper.hurtBurst(ability.getDealDamageComponent(), owner, target,
                    AwakenAbilityHelper.scaledDamage(impactDamage));
            // The push vector is the target's position minus the impact center, so targets are
            // driven outward from the point of shattering.
            AwakenAbilityHelper.shove(target, target.m_20182_().m_82546_(center), 0.8D, 0.9D);
        }

        // Scatter the core in all directions.
        for (int i = 0; i < SHARDS; i++) {
            // With 12 shards the angles are 30° apart; for i = 3 the angle is π/2, so cos is 0 and
            // sin is 1, sending the shard along +z.
            double angle = (2.0D * Math.PI * i) / (double) SHARDS;
            // Each shard gets its own upward component of 0.2 plus a random share of up to 0.35,
            // so the spray arcs unevenly.
            double vy = 0.2D + this.f_19796_.m_188500_() * 0.35D;
            BrilliantShardProjectile shard = new BrilliantShardProjectile(this.m_9236_(), owner,
                    ability, multiplier);
            // Shards start 0.8 above the center with zero rotation, which lifts them clear of the
            // surface they hit.
            shard.m_7678_(center.f_82479_, center.f_82480_ + 0.8D, center.f_82481_, 0.0F, 0.0F);
            // The cos/sin pair has horizontal length 1 before m_82541_ and m_82490_(SHARD_SPEED)
            // are applied to the combined vector with its vertical part.
            shard.m_20256_(new Vec3(Math.cos(angle), vy, Math.sin(angle)).m_82541_().m_82490_(SHARD_SPEED));
            this.m_9236_().m_7967_(shard);
        }

        // The particle bursts are sent only when the level is a ServerLevel, whereas the sound
        // below plays on any level that reaches this point.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_,
                            Blocks.f_50090_.m_49966_()),
                    center.f_82479_, center.f_82480_ + 1.0D, center.f_82481_, 120, 2.0D, 1.0D, 2.0D, 0.2D);
            serverLevel.m_8767_(ParticleTypes.f_123810_, center.f_82479_, center.f_82480_ + 1.0D,
                    center.f_82481_, 30, 2.5D, 1.5D, 2.5D, 0.05D);
        }
        this.m_9236_().m_5594_(null, this.m_20183_(), AwakenSounds.BRILLIANT_METEOR_SHATTER.get(),
                SoundSource.PLAYERS, 3.0F, 1.0F);
        this.m_146870_();
    }
}
