// Stand-in for Minecraft 1.20.1's AbstractClientPlayer: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.player;

public class AbstractClientPlayer extends net.minecraft.world.entity.player.Player {
}
