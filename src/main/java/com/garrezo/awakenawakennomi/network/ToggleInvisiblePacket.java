/*
 * Updates the client's hidden state for a single block position and its owner, the one-block
 * counterpart of the batch sync packet. The fields go out as position, owner, flag, and handle
 * applies them through InvisibleBlockClient.set on the client thread.
 */
package com.garrezo.awakenawakennomi.network;

import com.garrezo.awakenawakennomi.client.InvisibleBlockClient;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Change l'état d'un seul bloc côté client :
 *  - invisible = true  → bloc masqué
 *  - invisible = false → bloc de nouveau visible
 */
public class ToggleInvisiblePacket
{
    private final BlockPos pos;
    private final UUID owner;
    private final boolean invisible;

    public ToggleInvisiblePacket(BlockPos pos, UUID owner, boolean invisible)
    {
        this.pos = pos;
        this.owner = owner;
        this.invisible = invisible;
    }

    public static void encode(ToggleInvisiblePacket msg, FriendlyByteBuf buf)
    {
        buf.m_130064_(msg.pos);
        buf.m_130077_(msg.owner);
        buf.writeBoolean(msg.invisible);
    }

    public static ToggleInvisiblePacket decode(FriendlyByteBuf buf)
    {
        // Java evaluates these arguments left to right, so the reads follow the same position,
        // owner, flag order that encode writes.
        return new ToggleInvisiblePacket(
                buf.m_130135_(),
                buf.m_130259_(),
                buf.readBoolean()
        );
    }

    public static void handle(ToggleInvisiblePacket msg, Supplier<NetworkEvent.Context> ctx)
    {
        // Wrapped in DistExecutor so the client-only InvisibleBlockClient is called only on the
        // client dist.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                () -> InvisibleBlockClient.set(msg.pos, msg.owner, msg.invisible)));
        ctx.get().setPacketHandled(true);
    }
}
