// Stand-in for Mine Mine no Mi's BreakingBlocksParticleEffect: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.particles.effects;

public class BreakingBlocksParticleEffect extends xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect<xyz.pixelatedw.mineminenomi.particles.effects.BreakingBlocksParticleEffect.Details> {

    public static class Details extends xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect.Details {
    }
}
