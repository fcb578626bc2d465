// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl: only what awakenawakennomi calls, under SRG names.
package net.minecraft.server.network;

public class ServerGamePacketListenerImpl {
}
