/*
 * Configures a projectile entity entirely in its constructors. The public thrower constructor uses
 * the BIGAN entity type and a scaled damage base of 20. It also turns on pass-through and the fist
 * flag, and sets a max life of 5 and a cubic collision size of 1.0.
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

public class KirimanjaroProjectile extends NuProjectileEntity {

    public static final double PROJECTILE_SIZE = 1.0;
    private final float DAMAGE = 20;
    private final int MAX_LIFE = 5;

    /**
     * This constructor only forwards type and level, so none of the settings below are applied.
     */
    public KirimanjaroProjectile(EntityType type, Level level) {
        super(type, level);
    }


    public KirimanjaroProjectile(Level level, LivingEntity thrower, Ability ability) {
        super(AwakenProjectiles.BIGAN.get(), level, thrower, ability);
        this.setDamage(AwakenAbilityHelper.scaledDamage(DAMAGE));
        this.isAffectedByHardening();
        this.setPassThroughEntities();
        this.setFist();
        this.setMaxLife(MAX_LIFE);
        this.setEntityCollisionSize(PROJECTILE_SIZE, PROJECTILE_SIZE, PROJECTILE_SIZE);
    }

    /**
     * Lets subclasses choose their own entity type and apply their own settings; ability may be
     * null.
     */
    protected KirimanjaroProjectile(EntityType type, Level level, LivingEntity thrower, @Nullable Ability ability) {
        super(type, level, thrower, ability);
    }

}
