// Stand-in for Forge 47's ServerStoppedEvent: only what awakenawakennomi calls.
package net.minecraftforge.event.server;

public class ServerStoppedEvent extends net.minecraftforge.event.server.ServerLifecycleEvent {
}
