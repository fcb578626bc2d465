/*
 * Listens on the client-only Forge event bus for the client player's LoggingOut network event and
 * calls InvisibleBlockClient.clear() once each time it fires.
 */
package com.garrezo.awakenawakennomi.events.client.ability;

import com.garrezo.awakenawakennomi.client.InvisibleBlockClient;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Clears the invisible-block cache on logout. */
@Mod.EventBusSubscriber(modid = "awakenawakennomi", value = Dist.CLIENT)
public class InvisibleBlockCacheHandler {

    /**
     * Never instantiated; Forge calls the static listener directly through the EventBusSubscriber
     * annotation.
     */
    private InvisibleBlockCacheHandler() {}

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        InvisibleBlockClient.clear();
    }
}
