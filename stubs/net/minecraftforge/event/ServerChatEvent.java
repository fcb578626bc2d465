// Stand-in for Forge 47's ServerChatEvent: a player sent a chat message (mutable); cancel to drop it.
package net.minecraftforge.event;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class ServerChatEvent extends Event {
    private final ServerPlayer player;
    private final String rawText;
    private Component message;

    public ServerChatEvent(ServerPlayer player, String rawText, Component message) {
        this.player = player;
        // Forge also exposes getRawText and getMessage/setMessage.
        this.rawText = rawText;
        this.message = message;
    }

    public ServerPlayer getPlayer() {
        return player;
    }
}
