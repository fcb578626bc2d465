// Stand-in for Mine Mine no Mi's YomiTriggerEvent: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.events.entity;

public class YomiTriggerEvent extends net.minecraftforge.eventbus.api.Event {
}
