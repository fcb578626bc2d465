// Stand-in for Minecraft 1.20.1's ClientPacketListener: the client connection's player list (no network here).
package net.minecraft.client.multiplayer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientboundEntityEventPacket;
import net.minecraft.world.entity.Entity;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> playerInfoMap = new LinkedHashMap<>();

    /** getPlayerInfo(uuid) */
    @Nullable
    public PlayerInfo m_104949_(UUID uuid) {
        return playerInfoMap.get(uuid);
    }

    /** handleEntityEvent(packet): the packet's entity in the client level handles the event id */
    public void m_7147_(ClientboundEntityEventPacket packet) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        Entity entity = level == null ? null : packet.m_132094_(level);
        if (entity != null) entity.m_7822_(packet.m_132102_());
    }
}
