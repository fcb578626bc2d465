/*
 * Cancels a ServerChatEvent whenever the sending ServerPlayer has the TOTAL_ISOLATION effect
 * according to m_21023_; messages from other players pass unchanged.
 */
package com.garrezo.awakenawakennomi.events.effects;

import com.garrezo.awakenawakennomi.init.AwakenEffects;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Players under Total Isolation cannot send chat messages.
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class TotalIsolationEvents {

    @SubscribeEvent
    public static void onServerMessage(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();

        // Checked on every message, so the block lasts exactly as long as the effect does.
        if (player.m_21023_(AwakenEffects.TOTAL_ISOLATION.get())) {
            event.setCanceled(true);
        }
    }


}
