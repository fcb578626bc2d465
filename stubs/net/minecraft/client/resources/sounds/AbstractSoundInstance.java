// Stand-in for Minecraft 1.20.1's AbstractSoundInstance: the mutable sound parameters (volume, looping, delay, position ...).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    /** source, location, random */
    protected final SoundSource f_119571_;
    protected final ResourceLocation f_119570_;
    protected final RandomSource f_235069_;
    /** volume, pitch, x, y, z, looping, delay, attenuation, relative */
    protected float f_119573_ = 1.0F;
    protected double f_119575_;
    protected double f_119576_;
    protected double f_119577_;
    protected boolean f_119578_;
    protected int f_119579_;
    protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;
    protected boolean f_119582_;

    protected AbstractSoundInstance(SoundEvent soundEvent, SoundSource source, RandomSource random) {
        this(soundEvent.m_11660_(), source, random);
    }

    protected AbstractSoundInstance(ResourceLocation location, SoundSource source, RandomSource random) {
        this.f_119570_ = location;
        this.f_119571_ = source;
        this.f_235069_ = random;
    }

    @Override
    public ResourceLocation m_7904_() { return f_119570_; }

    @Override
    public boolean m_7775_() { return f_119578_; }

    /**
     * Returns the raw field, where Minecraft multiplies it by a sample of the resolved sound's
     * volume.
     */
    @Override
    public float m_7769_() { return f_119573_; }

    @Override
    public double m_7772_() { return f_119575_; }

    @Override
    public double m_7780_() { return f_119576_; }

    @Override
    public double m_7778_() { return f_119577_; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + f_119570_ + "]";
    }
}
