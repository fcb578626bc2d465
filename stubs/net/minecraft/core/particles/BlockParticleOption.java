// Stand-in for Minecraft 1.20.1's BlockParticleOption: only what awakenawakennomi calls, under SRG names.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

/** Block-textured particles (e.g. ParticleTypes BLOCK) for a given block state. */
public class BlockParticleOption implements ParticleOptions {
    private final ParticleType<BlockParticleOption> type;
    private final BlockState state;

    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) {
        this.type = type;
        this.state = state;
    }

    public ParticleType<BlockParticleOption> m_6012_() { return type; }

    @Override public String toString() { return type + " " + state; }
}
