/*
 * Supplies the cake transmutation effect through the getTransmutationEffect hook of
 * TransmutationProjectile. It also gives shots fired by a shooter their damage.
 */
package com.garrezo.awakenawakennomi.entities.projectiles.kuku;

import com.garrezo.awakenawakennomi.api.entities.projectiles.TransmutationProjectile;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenProjectiles;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

public class CakeTransmutationProjectile extends TransmutationProjectile {

    public static final float DAMAGE = 40;

    /**
     * Only the shooter constructor below sets damage, so an entity built through this one keeps
     * the base default.
     */
    public CakeTransmutationProjectile(EntityType type, Level world) {
        super(type, world);
    }

    public CakeTransmutationProjectile(Level world, LivingEntity shooter, Ability ability) {
        super(AwakenProjectiles.CAKE_TRANSMUTATION.get(), world, shooter, ability);
        // The damage is DAMAGE passed through scaledDamage, not a flat 40.
        this.setDamage(AwakenAbilityHelper.scaledDamage(DAMAGE));
    }

    @Override
    protected MobEffect getTransmutationEffect() {
        return AwakenEffects.CAKE_TRANSMUTATION.get();
    }
}
