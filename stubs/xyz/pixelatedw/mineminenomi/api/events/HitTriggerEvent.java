// Stand-in for Mine Mine no Mi's HitTriggerEvent: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.events;

public class HitTriggerEvent extends net.minecraftforge.eventbus.api.Event {

    public static class Pre extends xyz.pixelatedw.mineminenomi.api.events.HitTriggerEvent {
    }
}
