// Stand-in for Minecraft 1.20.1's ParticleEngine: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.particle;

public class ParticleEngine {
}
