// Stand-in for Mine Mine no Mi's SimpleParticleData: a particle type that is also its own options (life, size, motion, colour).
package xyz.pixelatedw.mineminenomi.particles.data;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public class SimpleParticleData extends ParticleType<SimpleParticleData> implements ParticleOptions {
    private final ParticleType<SimpleParticleData> type;
    private int life = 20;
    private float size = 1.0F;
    private double motionX, motionY, motionZ;
    private float red = 1.0F, green = 1.0F, blue = 1.0F;

    /** The registered type itself (used as `SimpleParticleData::new` when registering). */
    public SimpleParticleData() {
        super(false);
        this.type = this;
    }

    /** Options of the given registered type. */
    public SimpleParticleData(ParticleType<SimpleParticleData> type) {
        super(false);
        this.type = type;
    }

    @Override
    public ParticleType<SimpleParticleData> m_6012_() {
        return this.type;
    }

    public SimpleParticleData setLife(int life) {
        this.life = life;
        return this;
    }

    public SimpleParticleData setSize(float size) {
        this.size = size;
        return this;
    }

    public SimpleParticleData setMotion(double x, double y, double z) {
        this.motionX = x;
        this.motionY = y;
        this.motionZ = z;
        return this;
    }

    public SimpleParticleData setColor(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        return this;
    }

    public int getLife() { return this.life; }
    public float getSize() { return this.size; }
    public double getMotionX() { return this.motionX; }
    public double getMotionY() { return this.motionY; }
    public double getMotionZ() { return this.motionZ; }
    public float getRed() { return this.red; }
    public float getGreen() { return this.green; }
    public float getBlue() { return this.blue; }
}
