/*
 * Fires a transmutation shot built on the shared transmutation projectile. The constructor sets a
 * scaled base damage of 50, the effect getter names the candy transmutation effect, and the
 * duration override lifts whatever the parent computes to at least 300 ticks.
 */
package com.garrezo.awakenawakennomi.entities.projectiles.pero;

import com.garrezo.awakenawakennomi.api.entities.projectiles.TransmutationProjectile;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenProjectiles;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

public class CandyTransmutationProjectile extends TransmutationProjectile {

    public static final float DAMAGE = 50.0f;

    /** Floors the transmutation effect duration at 15 seconds. */
    public static final int MIN_DURATION = 300;

    public CandyTransmutationProjectile(EntityType type, Level world) {
        super(type, world);
    }

    public CandyTransmutationProjectile(Level world, LivingEntity player, Ability ability) {
        super(AwakenProjectiles.CANDY_TRANSMUTATION.get(), world, player, ability);
        this.setDamage(AwakenAbilityHelper.scaledDamage(DAMAGE));
    }

    /**
     * Looks up the registered effect on every call rather than holding it in a field.
     */
    protected MobEffect getTransmutationEffect() {
        return AwakenEffects.CANDY_TRANSMUTATION.get();
    }

    @Override
    protected int calculateEffectDuration(LivingEntity target) {
        // Takes the larger value, so a computed 200 ticks becomes 300 while a computed 400 stays
        // 400.
        return Math.max(MIN_DURATION, super.calculateEffectDuration(target));
    }
}
