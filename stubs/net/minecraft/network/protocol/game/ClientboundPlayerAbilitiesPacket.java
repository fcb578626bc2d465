// Stand-in for Minecraft 1.20.1's ClientboundPlayerAbilitiesPacket: only what awakenawakennomi calls, under SRG names.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.player.Abilities;

/** Sends a player's abilities (flying, mayfly ...) to its client. */
public class ClientboundPlayerAbilitiesPacket implements Packet<ClientGamePacketListener> {
    private final Abilities abilities;

    public ClientboundPlayerAbilitiesPacket(Abilities abilities) {
        this.abilities = abilities;
    }

    @Override public String toString() { return "ClientboundPlayerAbilitiesPacket[" + abilities + "]"; }
}
