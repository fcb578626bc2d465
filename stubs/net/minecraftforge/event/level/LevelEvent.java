// Stand-in for Forge 47's LevelEvent: only what awakenawakennomi calls.
package net.minecraftforge.event.level;

public class LevelEvent extends net.minecraftforge.eventbus.api.Event {

    public static class Unload extends net.minecraftforge.event.level.LevelEvent {
    }
}
