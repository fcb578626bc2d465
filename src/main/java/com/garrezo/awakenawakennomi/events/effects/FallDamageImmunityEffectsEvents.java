/*
 * When the falling entity has the FALL_DAMAGE_IMMUNITY effect, zeroes the fall distance and
 * cancels the LivingFallEvent, so the fall does no damage.
 */
package com.garrezo.awakenawakennomi.events.effects;

import com.garrezo.awakenawakennomi.init.AwakenEffects;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class FallDamageImmunityEffectsEvents {

    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        LivingEntity entity = event.getEntity();

        // The null test on the FALL_DAMAGE_IMMUNITY handle itself guards against the field being
        // unset when this fires.
        if (entity != null && AwakenEffects.FALL_DAMAGE_IMMUNITY != null && entity.m_21023_(AwakenEffects.FALL_DAMAGE_IMMUNITY.get())) {

            event.setDistance(0.0F);
            event.setCanceled(true);
        }
    }
}
