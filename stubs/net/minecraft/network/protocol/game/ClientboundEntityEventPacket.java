// Stand-in for Minecraft 1.20.1's ClientboundEntityEventPacket: only what awakenawakennomi calls, under SRG names.
package net.minecraft.network.protocol.game;

public class ClientboundEntityEventPacket {
}
