// Stand-in for Minecraft 1.20.1's Packet: only what awakenawakennomi calls, under SRG names.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
