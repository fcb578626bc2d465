// Stand-in for Minecraft 1.20.1's ClientPacketListener: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
