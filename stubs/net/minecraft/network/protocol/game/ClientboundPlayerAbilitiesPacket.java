// Stand-in for Minecraft 1.20.1's ClientboundPlayerAbilitiesPacket: only what awakenawakennomi calls, under SRG names.
package net.minecraft.network.protocol.game;

public class ClientboundPlayerAbilitiesPacket {
}
