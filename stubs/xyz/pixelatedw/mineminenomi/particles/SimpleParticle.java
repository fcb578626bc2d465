// Stand-in for Mine Mine no Mi's SimpleParticle (client): a textured particle driven by SimpleParticleData, and its provider.
package xyz.pixelatedw.mineminenomi.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.resources.ResourceLocation;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

public class SimpleParticle extends Particle {
    private final ResourceLocation texture;
    private final float size;
    private final float red, green, blue;

    public SimpleParticle(ClientLevel level, ResourceLocation texture, double x, double y, double z, SimpleParticleData data) {
        super(level, x, y, z, data.getMotionX(), data.getMotionY(), data.getMotionZ());
        this.texture = texture;
        this.f_107225_ = data.getLife();
        this.size = data.getSize();
        this.red = data.getRed();
        this.green = data.getGreen();
        this.blue = data.getBlue();
    }

    /** Provider for one texture (optionally an animated sheet of `frames` frames). */
    public static class Factory implements ParticleProvider<SimpleParticleData> {
        private final ResourceLocation texture;
        private final int frames;

        public Factory(ResourceLocation texture) {
            this(texture, 1);
        }

        public Factory(ResourceLocation texture, int frames) {
            this.texture = texture;
            this.frames = frames;
        }

        @Override
        public Particle m_6966_(SimpleParticleData data, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new SimpleParticle(level, this.texture, x, y, z, data);
        }
    }
}
