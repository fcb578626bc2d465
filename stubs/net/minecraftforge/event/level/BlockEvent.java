// Stand-in for Forge 47's BlockEvent: only what awakenawakennomi calls.
package net.minecraftforge.event.level;

public class BlockEvent extends net.minecraftforge.eventbus.api.Event {

    public static class EntityPlaceEvent extends net.minecraftforge.event.level.BlockEvent {
    }
}
