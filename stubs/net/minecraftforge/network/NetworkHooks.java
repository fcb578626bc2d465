// Stand-in for Forge 47's NetworkHooks: the entity spawn packet carries the entity and its extra spawn bytes; nothing is sent.
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

public class NetworkHooks {

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new SpawnEntityPacket(entity);
    }

    /** Forge's spawn-entity message as a game packet. */
    public static class SpawnEntityPacket implements Packet<ClientGamePacketListener> {
        private final Entity entity;

        public SpawnEntityPacket(Entity entity) {
            this.entity = entity;
        }

        public Entity getEntity() {
            return entity;
        }

        /** write: the entity's extra spawn data, if it has any. */
        public void m_5779_(FriendlyByteBuf buf) {
            if (entity instanceof IEntityAdditionalSpawnData data) data.writeSpawnData(buf);
        }

        /** handle: no client world to spawn into here. */
        public void m_5797_(ClientGamePacketListener listener) {
        }
    }
}
