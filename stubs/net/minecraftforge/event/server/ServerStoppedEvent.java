// Stand-in for Forge 47's ServerStoppedEvent; creating it clears ServerLifecycleHooks' current server.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ServerStoppedEvent extends ServerLifecycleEvent {
    public ServerStoppedEvent(MinecraftServer server) {
        super(server);
        if (ServerLifecycleHooks.getCurrentServer() == server) ServerLifecycleHooks.setCurrentServer(null);
    }
}
