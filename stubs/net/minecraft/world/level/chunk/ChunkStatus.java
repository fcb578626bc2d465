// Stand-in for Minecraft 1.20.1's ChunkStatus: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level.chunk;

/** Chunk generation stages; the stand-in world is always fully generated. */
public class ChunkStatus {
    public static final ChunkStatus f_62326_ = new ChunkStatus("full", 12);   // FULL

    private final String name;
    private final int index;

    private ChunkStatus(String name, int index) {
        this.name = name;
        this.index = index;
    }

    @Override
    public String toString() { return name; }
}
