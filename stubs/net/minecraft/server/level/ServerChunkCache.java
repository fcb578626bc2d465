// Stand-in for Minecraft 1.20.1's ServerChunkCache: only what awakenawakennomi calls, under SRG names.
package net.minecraft.server.level;

public class ServerChunkCache {
}
