// Stand-in for Minecraft 1.20.1's ChunkStatus: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level.chunk;

public class ChunkStatus {
}
