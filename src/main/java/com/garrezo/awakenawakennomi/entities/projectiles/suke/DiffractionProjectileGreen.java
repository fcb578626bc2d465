package com.garrezo.awakenawakennomi.entities.projectiles.suke;

import com.garrezo.awakenawakennomi.init.AwakenProjectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

/**
 * Green variant of {@link DiffractionProjectile}. Reuses the shared beam
 * behaviour and differs only in its entity type.
 */
public class DiffractionProjectileGreen extends DiffractionProjectile {

    public DiffractionProjectileGreen(EntityType type, Level world) {
        super(type, world);
    }

    public DiffractionProjectileGreen(Level world, LivingEntity thrower, Ability ability) {
        super(AwakenProjectiles.DIFFRACTION_GREEN.get(), world, thrower, ability);
    }
}
