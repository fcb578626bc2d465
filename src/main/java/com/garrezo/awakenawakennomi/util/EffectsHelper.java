/*
 * Reports whether the entity has the AwakenEffects.INVULNERABLE effect, through m_21023_.
 */
package com.garrezo.awakenawakennomi.util;

import com.garrezo.awakenawakennomi.init.AwakenEffects;

import net.minecraft.world.entity.LivingEntity;

public class EffectsHelper {
    
    public static boolean isInvulnerable(LivingEntity living)
    {
        return living.m_21023_(AwakenEffects.INVULNERABLE.get());
    }
}
