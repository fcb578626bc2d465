// Stand-in for Forge 47's ClientPlayerNetworkEvent: only what awakenawakennomi calls.
package net.minecraftforge.client.event;

public class ClientPlayerNetworkEvent extends net.minecraftforge.eventbus.api.Event {
}
