package com.garrezo.awakenawakennomi.entities.projectiles.suke;

import com.garrezo.awakenawakennomi.init.AwakenProjectiles;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

/**
 * Red variant of {@link DiffractionProjectile}. Reuses the shared beam
 * behaviour and differs only in its entity type and a larger base damage.
 */
public class DiffractionProjectileRed extends DiffractionProjectile {

    /**
     * A base value. The constructor passes it through scaledDamage.
     */
    public static final float DAMAGE = 27.5f;

    public DiffractionProjectileRed(EntityType type, Level world) {
        super(type, world);
    }

    /**
     * Passes its own entity type to the parent, so it spawns as DIFFRACTION_RED rather than the
     * parent's type.
     */
    public DiffractionProjectileRed(Level world, LivingEntity thrower, Ability ability) {
        super(AwakenProjectiles.DIFFRACTION_RED.get(), world, thrower, ability);
        this.setDamage(AwakenAbilityHelper.scaledDamage(DAMAGE));
    }
}
