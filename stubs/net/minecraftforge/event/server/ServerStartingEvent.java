// Stand-in for Forge 47's ServerStartingEvent; creating it makes the server ServerLifecycleHooks' current server.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ServerStartingEvent extends ServerLifecycleEvent {
    public ServerStartingEvent(MinecraftServer server) {
        super(server);
        ServerLifecycleHooks.setCurrentServer(server);
    }
}
