// Stand-in for Forge 47's ViewportEvent: only what awakenawakennomi calls.
package net.minecraftforge.client.event;

public class ViewportEvent extends net.minecraftforge.eventbus.api.Event {

    public static class ComputeCameraAngles extends net.minecraftforge.client.event.ViewportEvent {
    }
}
