// Stand-in for Forge 47's ServerStoppingEvent: only what awakenawakennomi calls.
package net.minecraftforge.event.server;

public class ServerStoppingEvent extends net.minecraftforge.event.server.ServerLifecycleEvent {
}
