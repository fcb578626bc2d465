// Stand-in for Mine Mine no Mi's SimpleParticleData: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.particles.data;

public class SimpleParticleData implements net.minecraft.core.particles.ParticleOptions {
}
