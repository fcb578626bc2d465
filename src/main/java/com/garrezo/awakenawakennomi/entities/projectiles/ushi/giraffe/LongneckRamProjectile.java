/*
 * Fist-type ram projectile that passes through entities, deals a scaled base damage of 20, lasts 5
 * ticks and uses a 1.0 cube collision box. A protected constructor lets subclasses choose their
 * own entity type.
 */
package com.garrezo.awakenawakennomi.entities.projectiles.ushi.giraffe;

import com.garrezo.awakenawakennomi.init.AwakenProjectiles;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

public class LongneckRamProjectile extends NuProjectileEntity {

    public static final double PROJECTILE_SIZE = 1.0D;
    public static final float DAMAGE = 20F;

    /**
     * Private and non-static, so a subclass field with the same name does not replace it.
     */
    private final int MAX_LIFE = 5;

    public LongneckRamProjectile(EntityType type, Level world) {
        super(type, world);
    }

    public LongneckRamProjectile(Level world, LivingEntity thrower, Ability ability) {
        super(AwakenProjectiles.BIGAN.get(), world, thrower, ability);
        this.setDamage(AwakenAbilityHelper.scaledDamage(DAMAGE));
        this.isAffectedByHardening();
        this.setPassThroughEntities();
        this.setFist();
        this.setMaxLife(MAX_LIFE);
        this.setEntityCollisionSize(PROJECTILE_SIZE, PROJECTILE_SIZE, PROJECTILE_SIZE);
    }

    /**
     * Skips all of the setup in the public constructor, so a subclass calling this must set its
     * own damage, life, size and flags.
     */
    protected LongneckRamProjectile(EntityType type, Level world, LivingEntity thrower, @Nullable Ability ability) {
        super(type, world, thrower, ability);
    }
}
