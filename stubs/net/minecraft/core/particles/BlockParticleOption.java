// Stand-in for Minecraft 1.20.1's BlockParticleOption: only what awakenawakennomi calls, under SRG names.
package net.minecraft.core.particles;

public class BlockParticleOption implements net.minecraft.core.particles.ParticleOptions {
}
