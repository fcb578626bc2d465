// Stand-in for Minecraft 1.20.1's SimpleParticleType: only what awakenawakennomi calls, under SRG names.
package net.minecraft.core.particles;

public class SimpleParticleType extends net.minecraft.core.particles.ParticleType<SimpleParticleType> implements net.minecraft.core.particles.ParticleOptions {
}
