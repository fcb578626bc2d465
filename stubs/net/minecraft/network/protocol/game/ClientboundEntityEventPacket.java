// Stand-in for Minecraft 1.20.1's ClientboundEntityEventPacket: only what awakenawakennomi calls, under SRG names.
package net.minecraft.network.protocol.game;

import javax.annotation.Nullable;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** An entity event id (2 = hurt, 3 = death, ...) for one entity. */
public class ClientboundEntityEventPacket implements Packet<ClientGamePacketListener> {
    private final int entityId;
    private final byte eventId;

    public ClientboundEntityEventPacket(Entity entity, byte eventId) {
        this.entityId = entity.m_19879_();
        this.eventId = eventId;
    }

    /** getEntity(level) */
    @Nullable public Entity m_132094_(Level level) { return level.m_6815_(entityId); }

    /** getEventId() */
    public byte m_132102_() { return eventId; }

    @Override public String toString() { return "ClientboundEntityEventPacket[entity=" + entityId + ", event=" + eventId + "]"; }
}
