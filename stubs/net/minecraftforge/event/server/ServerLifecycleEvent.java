// Stand-in for Forge 47's ServerLifecycleEvent: only what awakenawakennomi calls.
package net.minecraftforge.event.server;

public class ServerLifecycleEvent extends net.minecraftforge.eventbus.api.Event {
}
