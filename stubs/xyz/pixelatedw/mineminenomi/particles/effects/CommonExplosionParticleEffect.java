// Stand-in for Mine Mine no Mi's CommonExplosionParticleEffect: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.particles.effects;

public class CommonExplosionParticleEffect extends xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect<xyz.pixelatedw.mineminenomi.particles.effects.CommonExplosionParticleEffect.Details> {

    public static class Details extends xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect.Details {
    }
}
