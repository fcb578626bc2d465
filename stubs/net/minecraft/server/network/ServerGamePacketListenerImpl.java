// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl: only what awakenawakennomi calls, under SRG names.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** A player's connection: packets it would send are recorded in {@link #sentPackets}. */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer f_9743_;   // player
    private final MinecraftServer server;
    public final List<Packet<?>> sentPackets = new ArrayList<>();

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.f_9743_ = player;
    }

    /** send(Packet): recorded */
    public void m_9829_(Packet<?> packet) {
        sentPackets.add(packet);
    }

    /** teleport(x, y, z, yRot, xRot): moves the player there */
    public void m_9774_(double x, double y, double z, float yRot, float xRot) {
        f_9743_.m_7678_(x, y, z, yRot, xRot);
    }
}
