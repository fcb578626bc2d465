// Stand-in for Mine Mine no Mi's ModifyDevilFruitEvent: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.events.ability;

public class ModifyDevilFruitEvent extends net.minecraftforge.eventbus.api.Event {
}
