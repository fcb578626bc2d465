// Stand-in for Mine Mine no Mi's ModNetwork: packets are recorded (no real networking).
package xyz.pixelatedw.mineminenomi.init;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class ModNetwork {
    /** A sent packet and where it went. */
    public record Sent(Object packet, String mode, Entity target) {
    }

    /** Every packet handed to this class, in order (the harness can read and clear it). */
    public static final List<Sent> SENT = new ArrayList<>();

    public static void sendTo(Object packet, Player player) {
        SENT.add(new Sent(packet, "to", player));
    }

    public static void sendToAllTracking(Object packet, Entity entity) {
        SENT.add(new Sent(packet, "tracking", entity));
    }
}
