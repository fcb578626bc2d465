// Stand-in for Minecraft 1.20.1's Packet: only what awakenawakennomi calls, under SRG names.
package net.minecraft.network.protocol;

/** A game packet (never sent over a wire here; senders record it). */
public interface Packet<T> {
}
