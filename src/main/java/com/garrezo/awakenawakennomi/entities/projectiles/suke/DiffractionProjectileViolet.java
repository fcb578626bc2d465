package com.garrezo.awakenawakennomi.entities.projectiles.suke;

import com.garrezo.awakenawakennomi.init.AwakenProjectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

/**
 * Violet variant of {@link DiffractionProjectile}. Reuses the shared beam
 * behaviour and differs only in its entity type.
 */
public class DiffractionProjectileViolet extends DiffractionProjectile {

    public DiffractionProjectileViolet(EntityType type, Level world) {
        super(type, world);
    }

    public DiffractionProjectileViolet(Level world, LivingEntity thrower, Ability ability) {
        super(AwakenProjectiles.DIFFRACTION_VIOLET.get(), world, thrower, ability);
    }
}
