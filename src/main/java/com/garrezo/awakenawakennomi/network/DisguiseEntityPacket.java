/*
 * Carries a start or stop of a disguise for one entity id, together with the owner's UUID, and
 * applies it on the receiving side through DisguiseManager. encode and decode use the same field
 * order. handle queues the change onto the main thread before DisguiseManager is touched, then
 * marks the packet as handled.
 */
package com.garrezo.awakenawakennomi.network;

import com.garrezo.awakenawakennomi.client.DisguiseManager;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet pour les changements de disguise.
 *
 * add=true  → start disguise
 * add=false → stop disguise
 */
public class DisguiseEntityPacket
{
    private final int entityId;
    private final UUID ownerUUID;
    private final boolean add;

    public DisguiseEntityPacket(int entityId, UUID ownerUUID, boolean add)
    {
        this.entityId = entityId;
        this.ownerUUID = ownerUUID;
        this.add = add;
    }

    public static void encode(DisguiseEntityPacket msg, FriendlyByteBuf buf)
    {
        // The wire order is id, owner, flag; decode must read in exactly this order or every field
        // after a mismatch is misread.
        buf.writeInt(msg.entityId);
        buf.m_130077_(msg.ownerUUID);
        buf.writeBoolean(msg.add);
    }

    public static DisguiseEntityPacket decode(FriendlyByteBuf buf)
    {
        int entityId = buf.readInt();
        UUID uuid = buf.m_130259_();
        boolean add = buf.readBoolean();
        return new DisguiseEntityPacket(entityId, uuid, add);
    }

    public static void handle(DisguiseEntityPacket msg, Supplier<NetworkEvent.Context> ctx)
    {
        ctx.get().enqueueWork(() -> {
            if (msg.add)
            {
                // Only a start uses ownerUUID; a stop identifies the disguise by entity id alone.
                DisguiseManager.addDisguise(msg.entityId, msg.ownerUUID);
            }
            else
            {
                DisguiseManager.removeDisguise(msg.entityId);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
