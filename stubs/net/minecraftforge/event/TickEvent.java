// Stand-in for Forge 47's TickEvent: only what awakenawakennomi calls.
package net.minecraftforge.event;

public class TickEvent extends net.minecraftforge.eventbus.api.Event {

    public static enum Phase {
        END;
    }

    public static class ClientTickEvent extends net.minecraftforge.event.TickEvent {
    }

    public static class LevelTickEvent extends net.minecraftforge.event.TickEvent {
    }
}
