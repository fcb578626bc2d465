/*
 * A stronger variant of KirimanjaroProjectile that uses the AWAKEN_BIGAN entity type. Its private
 * constants hide the parent's, giving a damage base of 80, a max life of 6 and a collision size of
 * 1.25. The thrower constructor calls the parent's protected constructor, which skips the parent's
 * setup, then applies the same setter sequence itself using these values.
 */
package com.garrezo.awakenawakennomi.entities.projectiles.ushi.giraffe;

import com.garrezo.awakenawakennomi.init.AwakenProjectiles;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

public class AwakenKirimanjaroProjectile extends KirimanjaroProjectile{

    public static final double PROJECTILE_SIZE = 1.25;
    private final float DAMAGE = 80;
    private final int MAX_LIFE = 6;

    public AwakenKirimanjaroProjectile(EntityType type, Level level) {
        super(type, level);
    }

    public AwakenKirimanjaroProjectile(Level level, LivingEntity thrower, Ability ability) {
        super(AwakenProjectiles.AWAKEN_BIGAN.get(), level, thrower, ability);
        this.setDamage(AwakenAbilityHelper.scaledDamage(DAMAGE));
        this.isAffectedByHardening();
        this.setPassThroughEntities();
        this.setFist();
        this.setMaxLife(MAX_LIFE);
        this.setEntityCollisionSize(PROJECTILE_SIZE, PROJECTILE_SIZE, PROJECTILE_SIZE);
    }

}
