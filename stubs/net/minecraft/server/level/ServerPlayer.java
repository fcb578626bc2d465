// Stand-in for Minecraft 1.20.1's ServerPlayer: only what awakenawakennomi calls, under SRG names.
package net.minecraft.server.level;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
}
