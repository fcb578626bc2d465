/*
 * Cancels fall damage on the server when SpringDomainAbility.onLanding reports a spring landing,
 * by zeroing both the fall distance and the damage multiplier. Highest priority makes this
 * listener run before the others, so every later listener sees the zeroed values.
 */
package com.garrezo.awakenawakennomi.events.abilities.bane;

import com.garrezo.awakenawakennomi.abilities.banebanenomi.SpringDomainAbility;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public final class SpringDomainHandler {

    private SpringDomainHandler() {}

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingFall(LivingFallEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity == null || entity.m_9236_().m_5776_()) return;
        if (SpringDomainAbility.onLanding(entity)) {
            event.setDistance(0.0F);
            event.setDamageMultiplier(0.0F);
        }
    }
}
