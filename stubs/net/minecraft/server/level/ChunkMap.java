// Stand-in for Minecraft 1.20.1's ChunkMap: only what awakenawakennomi calls, under SRG names.
package net.minecraft.server.level;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;

/** Chunk storage: "reading" a chunk gives its saved form made from the level now (position and heightmaps). */
public class ChunkMap {
    private final ServerLevel level;

    public ChunkMap(ServerLevel level) {
        this.level = level;
    }

    /**
     * read(ChunkPos): the chunk's NBT with xPos, zPos and Heightmaps (one long[] per type, 16x16 values of
     * height - minBuildHeight, packed like the game: ceil(log2(height + 1)) bits each, no value split across longs).
     */
    public CompletableFuture<Optional<CompoundTag>> m_223454_(ChunkPos pos) {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("xPos", pos.f_45578_);
        tag.m_128405_("zPos", pos.f_45579_);
        tag.m_128359_("Status", "minecraft:full");
        CompoundTag maps = new CompoundTag();
        int minY = level.m_141937_();
        int bits = 32 - Integer.numberOfLeadingZeros(level.m_151558_() - minY);
        int perLong = 64 / bits;
        for (Heightmap.Types type : Heightmap.Types.values()) {
            long[] data = new long[(256 + perLong - 1) / perLong];
            for (int z = 0; z < 16; z++) {
                for (int x = 0; x < 16; x++) {
                    int idx = z * 16 + x;
                    long v = level.m_6924_(type, pos.m_45604_() + x, pos.m_45605_() + z) - minY;
                    data[idx / perLong] |= (v & ((1L << bits) - 1L)) << ((idx % perLong) * bits);
                }
            }
            maps.m_128388_(type.name(), data);
        }
        tag.m_128365_("Heightmaps", maps);
        return CompletableFuture.completedFuture(Optional.of(tag));
    }
}
