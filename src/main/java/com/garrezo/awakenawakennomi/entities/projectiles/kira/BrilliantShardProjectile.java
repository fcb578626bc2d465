/*
 * Spawned in a ring by BrilliantMeteorProjectile when the meteor shatters. Each shard falls under
 * the same light gravity as the meteor and lasts at most 20 ticks.
 */
package com.garrezo.awakenawakennomi.entities.projectiles.kira;

import com.garrezo.awakenawakennomi.init.AwakenProjectiles;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/** One shard of the shattered Brilliant Meteor. */
public class BrilliantShardProjectile extends NuProjectileEntity {

    public static final float SIZE = 0.5F;
    private static final float GRAVITY = 0.05F;
    private static final int MAX_LIFE = 20;

    public BrilliantShardProjectile(EntityType entityType, Level world) {
        super(entityType, world);
    }

    public BrilliantShardProjectile(Level world, LivingEntity owner, IAbility ability, float multiplier) {
        super(AwakenProjectiles.BRILLIANT_SHARD.get(), world, owner, ability);
        this.setMaxLife(MAX_LIFE);
        this.setGravity(GRAVITY);
        // The base damage is 25 × multiplier before scaledDamage, so a multiplier of 1.5 gives
        // 37.5.
        this.setDamage(AwakenAbilityHelper.scaledDamage(25.0F * multiplier));
    }
}
