// Stand-in for Minecraft 1.20.1's ClientboundUpdateMobEffectPacket: only what awakenawakennomi calls, under SRG names.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.effect.MobEffectInstance;

/** Tells clients an entity has (or refreshed) an effect. */
public class ClientboundUpdateMobEffectPacket implements Packet<ClientGamePacketListener> {
    private final int entityId;
    private final MobEffectInstance effect;

    public ClientboundUpdateMobEffectPacket(int entityId, MobEffectInstance effect) {
        this.entityId = entityId;
        this.effect = effect;
    }

    @Override public String toString() { return "ClientboundUpdateMobEffectPacket[entity=" + entityId + ", effect=" + effect + "]"; }
}
