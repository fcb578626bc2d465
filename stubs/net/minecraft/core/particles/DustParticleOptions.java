// Stand-in for Minecraft 1.20.1's DustParticleOptions: only what awakenawakennomi calls, under SRG names.
package net.minecraft.core.particles;

public class DustParticleOptions implements net.minecraft.core.particles.ParticleOptions {
}
