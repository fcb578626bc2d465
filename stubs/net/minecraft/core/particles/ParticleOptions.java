// Stand-in for Minecraft 1.20.1's ParticleOptions: only what awakenawakennomi calls, under SRG names.
package net.minecraft.core.particles;

/** What a particle spawn carries: its type plus any data (colour, block state...). */
public interface ParticleOptions {
    /** getType() */
    ParticleType<?> m_6012_();
}
