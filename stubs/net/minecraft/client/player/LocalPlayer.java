// Stand-in for Minecraft 1.20.1's LocalPlayer: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.player;

public class LocalPlayer extends net.minecraft.client.player.AbstractClientPlayer {
}
