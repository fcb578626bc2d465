// Stand-in for Forge 47's ServerStartingEvent: only what awakenawakennomi calls.
package net.minecraftforge.event.server;

public class ServerStartingEvent extends net.minecraftforge.event.server.ServerLifecycleEvent {
}
