// Stand-in for Mine Mine no Mi's AbilityUseEvent: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.events.ability;

public class AbilityUseEvent extends net.minecraftforge.eventbus.api.Event {

    public static class Post extends xyz.pixelatedw.mineminenomi.api.events.ability.AbilityUseEvent {
    }
}
