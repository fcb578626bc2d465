// Stand-in for Minecraft 1.20.1's ClientPacketListener: the client connection's player list (no network here).
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> playerInfoMap = new LinkedHashMap<>();

    /** getPlayerInfo(uuid) */
    @Nullable
    public PlayerInfo m_104949_(UUID uuid) {
        return playerInfoMap.get(uuid);
    }

    /** getOnlinePlayers() */
    public Collection<PlayerInfo> m_105142_() {
        return playerInfoMap.values();
    }

    /** Harness: what a player-info-update packet would add. */
    public void addPlayerInfo(PlayerInfo info) {
        playerInfoMap.put(info.m_105312_().getId(), info);
    }

    public void removePlayerInfo(UUID uuid) {
        playerInfoMap.remove(uuid);
    }
}
