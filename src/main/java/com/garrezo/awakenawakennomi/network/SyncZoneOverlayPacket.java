/*
 * Carries a zone overlay message from server to client: either a spherical zone to add, identified
 * by UUID with center, radius and ARGB color, or a UUID to remove. Constructors fill unused fields
 * with zeros, so encode always writes the same fixed layout of byte, UUID, four ints and a float,
 * and decode reads it back in the same order. handle queues handleClient and marks the packet
 * handled. handleClient then calls BlockOverlayManager.removeZone or addZone depending on the
 * mode.
 */
package com.garrezo.awakenawakennomi.network;

import com.garrezo.awakenawakennomi.api.common.BlockOverlayManager;

import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sync serveur -> client pour l'overlay des zones.
 *
 *   - {@link #MODE_ADD} : on envoie (center, radius, color) ; le client
 *     ajoute la zone via {@link BlockOverlayManager#addZone}.
 *   - {@link #MODE_REMOVE} : détruit la zone.
 */
public class SyncZoneOverlayPacket {

    public static final byte MODE_ADD    = 0;
    public static final byte MODE_REMOVE = 1;

    /**
     * handleClient treats any value other than MODE_REMOVE as an add, including arbitrary bytes
     * given to the deprecated constructor.
     */
    private final byte mode;
    private final UUID zoneId;
    /**
     * Packed color passed unchanged to addZone; it is zero in remove packets.
     */
    private final int argb;

    // Paramètres de sphère (utilisés quand mode == MODE_ADD).
    private final int centerX, centerY, centerZ;
    /**
     * Only read for adds; it is sent as a float, so fractional radii such as 4.5 survive the round
     * trip.
     */
    private final float radius;

    /** Ancien constructeur : la liste de positions est ignorée. */
    @Deprecated
    public SyncZoneOverlayPacket(byte mode, UUID zoneId, int argb, List<BlockPos> ignoredPositions) {
        // Compat shim : on ignore la liste ici (les callers doivent passer
        // par le constructeur (center, radius, argb)).
        this.mode = mode;
        // Center and radius are zeroed, so a MODE_ADD packet built here reaches addZone with
        // center (0, 0, 0) and radius 0.
        this.zoneId = zoneId;
        this.argb = argb;
        this.centerX = 0; this.centerY = 0; this.centerZ = 0;
        this.radius = 0;
    }

    /** MODE_ADD : zone sphérique (centre, rayon). */
    public SyncZoneOverlayPacket(UUID zoneId, BlockPos center, float radius, int argb) {
        this.mode = MODE_ADD;
        this.zoneId = zoneId;
        this.argb = argb;
        this.centerX = center.m_123341_();
        this.centerY = center.m_123342_();
        this.centerZ = center.m_123343_();
        this.radius = radius;
    }

    /** MODE_REMOVE. */
    public SyncZoneOverlayPacket(UUID zoneId) {
        this.mode = MODE_REMOVE;
        this.zoneId = zoneId;
        this.argb = 0;
        this.centerX = 0; this.centerY = 0; this.centerZ = 0;
        this.radius = 0;
    }

    /**
     * Used only by decode, to rebuild every field exactly as it was read.
     */
    private SyncZoneOverlayPacket(byte mode, UUID zoneId, int argb, int cx, int cy, int cz, float radius) {
        this.mode = mode;
        this.zoneId = zoneId;
        this.argb = argb;
        this.centerX = cx; this.centerY = cy; this.centerZ = cz;
        this.radius = radius;
    }

    /**
     * The write order here must match decode field for field; remove packets still write zero
     * color, center and radius, so every packet has the same size.
     */
    public static void encode(SyncZoneOverlayPacket msg, FriendlyByteBuf buf) {
        buf.writeByte(msg.mode);
        buf.m_130077_(msg.zoneId);
        buf.writeInt(msg.argb);
        buf.writeInt(msg.centerX);
        buf.writeInt(msg.centerY);
        buf.writeInt(msg.centerZ);
        buf.writeFloat(msg.radius);
    }

    public static SyncZoneOverlayPacket decode(FriendlyByteBuf buf) {
        // Reads in exactly the order encode writes: mode, UUID, color, x, y, z, radius.
        byte mode = buf.readByte();
        UUID zoneId = buf.m_130259_();
        int argb = buf.readInt();
        int cx = buf.readInt();
        int cy = buf.readInt();
        int cz = buf.readInt();
        float radius = buf.readFloat();
        return new SyncZoneOverlayPacket(mode, zoneId, argb, cx, cy, cz, radius);
    }

    public static void handle(SyncZoneOverlayPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // Forge runs the queued work later on the main game thread, so the overlay manager is not
        // touched from the network thread.
        ctx.enqueueWork(() -> handleClient(msg));
        ctx.setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    private static void handleClient(SyncZoneOverlayPacket msg) {
        Minecraft mc = Minecraft.m_91087_();
        // Drops the update when mc or its f_91073_ field is null.
        if (mc == null || mc.f_91073_ == null) return;

        if (msg.mode == MODE_REMOVE) {
            BlockOverlayManager.removeZone(msg.zoneId);
        } else {
            // MODE_ADD sphérique.
            BlockPos center = new BlockPos(msg.centerX, msg.centerY, msg.centerZ);
            BlockOverlayManager.addZone(msg.zoneId, center, msg.radius, msg.argb);
        }
    }
}
