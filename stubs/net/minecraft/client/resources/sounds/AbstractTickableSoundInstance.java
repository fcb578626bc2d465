// Stand-in for Minecraft 1.20.1's AbstractTickableSoundInstance: a tickable sound that stops itself.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractTickableSoundInstance extends AbstractSoundInstance implements TickableSoundInstance {
    private boolean stopped;

    protected AbstractTickableSoundInstance(SoundEvent soundEvent, SoundSource source, RandomSource random) {
        super(soundEvent, source, random);
    }

    @Override
    public boolean m_7801_() {
        return stopped;
    }

    /** stop() */
    protected final void m_119609_() {
        this.stopped = true;
        this.f_119578_ = false;
    }
}
