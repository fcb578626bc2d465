// Stand-in for Minecraft 1.20.1's ServerChunkCache: only what awakenawakennomi calls, under SRG names.
package net.minecraft.server.level;

import java.util.concurrent.CompletableFuture;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkStatus;

/** The level's chunk source: every chunk of the stand-in world is always there. */
public class ServerChunkCache {
    /** chunkMap */
    public final ChunkMap f_8325_;
    private final ServerLevel level;

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
        this.f_8325_ = new ChunkMap(level);
    }

    /** getChunkFuture(x, z, status, load): completes at once with the chunk's position */
    public CompletableFuture<ChunkPos> m_8431_(int chunkX, int chunkZ, ChunkStatus status, boolean load) {
        return CompletableFuture.completedFuture(new ChunkPos(chunkX, chunkZ));
    }
}
