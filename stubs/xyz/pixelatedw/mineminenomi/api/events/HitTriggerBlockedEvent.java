// Stand-in for Mine Mine no Mi's HitTriggerBlockedEvent: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.events;

public class HitTriggerBlockedEvent extends net.minecraftforge.eventbus.api.Event {
}
