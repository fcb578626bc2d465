// Stand-in for Minecraft 1.20.1's ParticleTypes: only what awakenawakennomi calls, under SRG names.
package net.minecraft.core.particles;

public class ParticleTypes {
}
