// Stand-in for Forge 47's RenderLevelStageEvent: only what awakenawakennomi calls.
package net.minecraftforge.client.event;

public class RenderLevelStageEvent extends net.minecraftforge.eventbus.api.Event {

    public static class Stage {
    }
}
