// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: only what awakenawakennomi calls, under SRG names.
package net.minecraft.network;

public class FriendlyByteBuf {
}
