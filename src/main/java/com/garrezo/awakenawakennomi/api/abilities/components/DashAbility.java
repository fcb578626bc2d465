/*
 * Extends the library's dash ability. At construction it hooks two overridable callbacks, which do
 * nothing by default, onto the continuous component's start and end events, and it requires
 * subclasses to handle hitting a target with a given damage and source.
 */
package com.garrezo.awakenawakennomi.api.abilities.components;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public abstract class DashAbility extends xyz.pixelatedw.mineminenomi.api.abilities.DashAbility {

    public DashAbility(AbilityCore<? extends DashAbility> core) {
        super(core);

        // registrar callbacks do ContinuousComponent
        continuousComponent.addStartEvent(201, this::startContinuityEvent);
        continuousComponent.addEndEvent(201, this::endContinuityEvent);
    }

    protected void startContinuityEvent(LivingEntity entity, IAbility ability) {
        // opcional / vazio por padrão
    }

    protected void endContinuityEvent(LivingEntity entity, IAbility ability) {
        // opcional / vazio por padrão
    }

    // implementado nas subclasses
    public abstract void onTargetHit(LivingEntity attacker, LivingEntity target, float damage, net.minecraft.world.damagesource.DamageSource source);
}
