// Stand-in for Minecraft 1.20.1's ChunkMap: only what awakenawakennomi calls, under SRG names.
package net.minecraft.server.level;

public class ChunkMap {
}
