// Stand-in for Minecraft 1.20.1's ParticleOptions: only what awakenawakennomi calls, under SRG names.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
