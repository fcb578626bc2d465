// Stand-in for Minecraft 1.20.1's ChunkPos: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level;

public class ChunkPos {
}
