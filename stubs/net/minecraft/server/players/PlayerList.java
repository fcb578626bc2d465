// Stand-in for Minecraft 1.20.1's PlayerList: only what awakenawakennomi calls, under SRG names.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** The server's online players. */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** Harness: the player joins: added to its level and the list, then PlayerLoggedInEvent is posted. */
    public void join(ServerPlayer player) {
        if (players.contains(player)) return;
        players.add(player);
        player.m_284548_().m_8845_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** remove(ServerPlayer): PlayerLoggedOutEvent, then the player leaves its level and the list */
    public void m_11286_(ServerPlayer player) {
        if (!players.contains(player)) return;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.m_142687_(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        players.remove(player);
    }

    /** removeAll(): everyone leaves (server stop) */
    public void m_11302_() {
        for (ServerPlayer p : new ArrayList<>(players)) m_11286_(p);
    }

    /** broadcast(Player except, x, y, z, radius, dimension, Packet): to the players of that dimension within radius */
    public void m_11241_(@Nullable Player except, double x, double y, double z, double radius, ResourceKey<Level> dimension, Packet<?> packet) {
        for (ServerPlayer p : players) {
            if (p == except || !p.m_9236_().m_46472_().equals(dimension)) continue;
            double dx = x - p.m_20185_(), dy = y - p.m_20186_(), dz = z - p.m_20189_();
            if (dx * dx + dy * dy + dz * dz < radius * radius) p.f_8906_.m_9829_(packet);
        }
    }
}
