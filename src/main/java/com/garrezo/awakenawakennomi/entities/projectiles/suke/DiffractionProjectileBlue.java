package com.garrezo.awakenawakennomi.entities.projectiles.suke;

import com.garrezo.awakenawakennomi.init.AwakenProjectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

/**
 * Blue variant of {@link DiffractionProjectile}. Reuses the shared beam
 * behaviour and differs only in its entity type.
 */
public class DiffractionProjectileBlue extends DiffractionProjectile {

    public DiffractionProjectileBlue(EntityType type, Level world) {
        super(type, world);
    }

    public DiffractionProjectileBlue(Level world, LivingEntity thrower, Ability ability) {
        super(AwakenProjectiles.DIFFRACTION_BLUE.get(), world, thrower, ability);
    }
}
