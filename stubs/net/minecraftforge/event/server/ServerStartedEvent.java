// Stand-in for Forge 47's ServerStartedEvent.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ServerStartedEvent extends ServerLifecycleEvent {
    public ServerStartedEvent(MinecraftServer server) {
        super(server);
        // Forge sets the current server before this event, not here.
        ServerLifecycleHooks.setCurrentServer(server);
    }
}
