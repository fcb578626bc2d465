// Stand-in for Forge 47's ServerStartedEvent: only what awakenawakennomi calls.
package net.minecraftforge.event.server;

public class ServerStartedEvent extends net.minecraftforge.event.server.ServerLifecycleEvent {
}
