// Stand-in for Mine Mine no Mi's SSyncAbilityDataPacket: the server's "sync this entity's ability data" message (recorded, not sent).
package xyz.pixelatedw.mineminenomi.packets.server;

import net.minecraft.world.entity.LivingEntity;

public class SSyncAbilityDataPacket {
    public final int entityId;
    public final LivingEntity entity;

    public SSyncAbilityDataPacket(LivingEntity entity) {
        this.entity = entity;
        this.entityId = entity.m_19879_();
    }
}
