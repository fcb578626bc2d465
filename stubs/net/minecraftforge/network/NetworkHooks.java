// Stand-in for Forge 47's NetworkHooks: the entity spawn packet carries the entity and its extra spawn bytes; nothing is sent.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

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
    }
}
