// Stand-in for Forge 47's ServerChatEvent: only what awakenawakennomi calls.
package net.minecraftforge.event;

public class ServerChatEvent extends net.minecraftforge.eventbus.api.Event {
}
