/*
 * Cancels each LivingHurtEvent, on the FORGE bus, for an entity accepted by
 * EffectsHelper.isInvulnerable.
 */
package com.garrezo.awakenawakennomi.events.effects;

import com.garrezo.awakenawakennomi.util.EffectsHelper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Prevents all damage to any living entity that
 * {@link com.garrezo.akumalib.util.EffectsHelper#isInvulnerable} reports as invulnerable.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class InvulnerableEffectsEvents {

    @SubscribeEvent
    public static void onLivingHurt(final LivingHurtEvent event) {
        final LivingEntity living = event.getEntity();
        if (EffectsHelper.isInvulnerable(living)) {
            event.setCanceled(true);
            // The amount is zeroed as well as cancelled, so any listener that still receives the
            // cancelled event reads zero damage.
            event.setAmount(0.0f);
        }
    }
}
