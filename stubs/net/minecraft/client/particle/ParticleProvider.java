// Stand-in for Minecraft 1.20.1's ParticleProvider: makes a client particle for particle options.
package net.minecraft.client.particle;

import javax.annotation.Nullable;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;

@FunctionalInterface
public interface ParticleProvider<T extends ParticleOptions> {
    /** createParticle(options, level, x, y, z, xSpeed, ySpeed, zSpeed) */
    @Nullable
    Particle m_6966_(T options, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed);
}
