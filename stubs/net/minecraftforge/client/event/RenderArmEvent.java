// Stand-in for Forge 47's RenderArmEvent: only what awakenawakennomi calls.
package net.minecraftforge.client.event;

public class RenderArmEvent extends net.minecraftforge.eventbus.api.Event {
}
