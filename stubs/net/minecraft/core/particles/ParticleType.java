// Stand-in for Minecraft 1.20.1's ParticleType: only what awakenawakennomi calls, under SRG names.
package net.minecraft.core.particles;

import javax.annotation.Nullable;

public class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;
    @Nullable private String name;   // vanilla id for ParticleTypes constants (MC takes it from the registry)

    public ParticleType(boolean overrideLimiter) {
        this.overrideLimiter = overrideLimiter;
    }

    ParticleType(boolean overrideLimiter, String name) {
        this(overrideLimiter);
        this.name = name;
    }

    @Override public String toString() { return name != null ? name : super.toString(); }
}
