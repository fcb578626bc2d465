// Stand-in for Mine Mine no Mi's ParticleEffect: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.particles.effects;

public class ParticleEffect<D extends ParticleEffect.Details> {

    public static class Details {
    }
}
