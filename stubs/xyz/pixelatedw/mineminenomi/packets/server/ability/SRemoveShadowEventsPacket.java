// Stand-in for Mine Mine no Mi's SRemoveShadowEventsPacket: tells clients an entity's shadow effects ended (recorded, not sent).
package xyz.pixelatedw.mineminenomi.packets.server.ability;

import net.minecraft.world.entity.LivingEntity;

public class SRemoveShadowEventsPacket {
    public final int entityId;

    public SRemoveShadowEventsPacket(LivingEntity entity) {
        this.entityId = entity.m_19879_();
    }
}
