/*
 * Sends a batch of long-keyed owner UUIDs to the client's invisible-block cache in one packet,
 * either replacing the cache or merging into it. encode writes the flag, then the entry count,
 * then each pair. decode rebuilds a HashMap in that same order, and handle passes the map and flag
 * to InvisibleBlockClient.putAll.
 */
package com.garrezo.awakenawakennomi.network;

import com.garrezo.awakenawakennomi.client.InvisibleBlockClient;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SyncInvisibleBlocksPacket
{
    private final Map<Long, UUID> entries;
    // replace = true  → remplace la cache client
    // replace = false → merge incrémental
    private final boolean replace;

    public SyncInvisibleBlocksPacket(Map<Long, UUID> entries, boolean replace)
    {
        this.entries = entries;
        this.replace = replace;
    }

    public static void encode(SyncInvisibleBlocksPacket pkt, FriendlyByteBuf buf)
    {
        buf.writeBoolean(pkt.replace);
        // The count goes first so decode knows how many key and UUID pairs follow. An empty map
        // still sends the flag and a zero count.
        buf.m_130130_(pkt.entries.size());
        for (Map.Entry<Long, UUID> e : pkt.entries.entrySet())
        {
            buf.writeLong(e.getKey());
            buf.m_130077_(e.getValue());
        }
    }

    public static SyncInvisibleBlocksPacket decode(FriendlyByteBuf buf)
    {
        boolean replace = buf.readBoolean();
        int size = buf.m_130242_();
        Map<Long, UUID> entries = new HashMap<>(size);
        for (int i = 0; i < size; i++)
            entries.put(buf.readLong(), buf.m_130259_());
        return new SyncInvisibleBlocksPacket(entries, replace);
    }

    public static void handle(SyncInvisibleBlocksPacket pkt, Supplier<NetworkEvent.Context> ctx)
    {
        // DistExecutor runs the update only on the client dist, so the client-only
        // InvisibleBlockClient is never called on a server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> InvisibleBlockClient.putAll(pkt.entries, pkt.replace)));
        ctx.get().setPacketHandled(true);
    }
}
