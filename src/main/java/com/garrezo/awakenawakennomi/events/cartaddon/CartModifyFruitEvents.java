/*
 * Subscribes to the devil fruit modification event on the Forge game bus, and the handler takes no
 * action on the event.
 */
package com.garrezo.awakenawakennomi.events.cartaddon;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.events.ability.ModifyDevilFruitEvent;

@Mod.EventBusSubscriber(modid = "awakenawakennomi", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CartModifyFruitEvents {
    @SubscribeEvent
    public static void onFruitRegistered(ModifyDevilFruitEvent event) {
    }
}
