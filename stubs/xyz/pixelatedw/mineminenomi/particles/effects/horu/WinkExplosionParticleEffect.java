// Stand-in for Mine Mine no Mi's WinkExplosionParticleEffect: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.particles.effects.horu;

public class WinkExplosionParticleEffect extends xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect<xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect.Details> {
}
