// Stand-in for Mine Mine no Mi's YomiTriggerEvent: posted when a Yomi user comes back as a skeleton.
package xyz.pixelatedw.mineminenomi.api.events.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class YomiTriggerEvent extends Event {
    private final Player original;
    private final Player player;

    public YomiTriggerEvent(Player original, Player player) {
        this.original = original;
        this.player = player;
    }
}
