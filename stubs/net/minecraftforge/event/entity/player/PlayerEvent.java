// Stand-in for Forge 47's PlayerEvent: only what awakenawakennomi calls.
package net.minecraftforge.event.entity.player;

public class PlayerEvent extends net.minecraftforge.event.entity.EntityEvent {

    public static class PlayerLoggedInEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
    }

    public static class PlayerLoggedOutEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
    }
}
