// Stand-in for Forge 47's RenderHandEvent: only what awakenawakennomi calls.
package net.minecraftforge.client.event;

public class RenderHandEvent extends net.minecraftforge.eventbus.api.Event {
}
