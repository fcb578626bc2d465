// Stand-in for Forge 47's ServerLifecycleHooks: the running server (set when ServerStartingEvent is created, cleared by ServerStoppedEvent).
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Called by the server lifecycle events' constructors. */
    public static void setCurrentServer(MinecraftServer server) {
        currentServer = server;
    }
}
