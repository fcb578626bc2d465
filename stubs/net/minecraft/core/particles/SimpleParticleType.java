// Stand-in for Minecraft 1.20.1's SimpleParticleType: only what awakenawakennomi calls, under SRG names.
package net.minecraft.core.particles;

/** A particle type without data: the type is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
    }

    SimpleParticleType(boolean overrideLimiter, String name) {
        super(overrideLimiter, name);
    }

    public SimpleParticleType m_6012_() { return this; }
}
