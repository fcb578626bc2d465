// Stand-in for Minecraft 1.20.1's DustParticleOptions: only what awakenawakennomi calls, under SRG names.
package net.minecraft.core.particles;

import org.joml.Vector3f;

/** Coloured dust: RGB colour (0..1) and size. */
public class DustParticleOptions implements ParticleOptions {
    private static final ParticleType<DustParticleOptions> DUST = new ParticleType<>(false, "minecraft:dust");
    private final Vector3f color;
    private final float scale;

    public DustParticleOptions(Vector3f color, float scale) {
        this.color = new Vector3f(color);
        this.scale = Math.max(0.01F, Math.min(4.0F, scale));
    }

    public ParticleType<DustParticleOptions> m_6012_() { return DUST; }

    @Override public String toString() { return "minecraft:dust " + color.x + " " + color.y + " " + color.z + " " + scale; }
}
