/*
 * Stronger ram projectile that keeps the parent class's behaviour but registers under its own
 * entity type, with 80 base damage, a 1.25 collision box and a 6-tick life.
 */
package com.garrezo.awakenawakennomi.entities.projectiles.ushi.giraffe;

import com.garrezo.awakenawakennomi.init.AwakenProjectiles;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

/**
 * Awakened-tier Bigan. Same setup as the Long-Neck Ram projectile with a larger
 * hitbox, higher damage and a longer life.
 */
public class AwakenLongneckRamProjectile extends LongneckRamProjectile {

    public static final double PROJECTILE_SIZE = 1.25D;
    public static final float DAMAGE = 80F;
    private final int MAX_LIFE = 6;

    public AwakenLongneckRamProjectile(EntityType type, Level world) {
        super(type, world);
    }

    public AwakenLongneckRamProjectile(Level world, LivingEntity thrower, Ability ability) {
        // The parent's protected constructor does no setup, so every setting below must be applied
        // here; none of the parent's 20 damage, 1.0 size or 5-tick life carries over.
        super(AwakenProjectiles.AWAKEN_BIGAN.get(), world, thrower, ability);
        this.setDamage(AwakenAbilityHelper.scaledDamage(DAMAGE));
        this.isAffectedByHardening();
        this.setPassThroughEntities();
        this.setFist();
        this.setMaxLife(MAX_LIFE);
        this.setEntityCollisionSize(PROJECTILE_SIZE, PROJECTILE_SIZE, PROJECTILE_SIZE);
    }
}
