// Stand-in for Minecraft 1.20.1's SoundInstance: what the sound manager reads from a playing sound (SRG names).
package net.minecraft.client.resources.sounds;

import java.util.concurrent.ThreadLocalRandom;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public interface SoundInstance {

    /** createUnseededRandom() */
    static RandomSource m_235150_() {
        return RandomSource.m_216335_(ThreadLocalRandom.current().nextLong());
    }

    /** getLocation() */
    ResourceLocation m_7904_();

    /** isLooping() */
    boolean m_7775_();

    /** getVolume() */
    float m_7769_();

    /** getX(), getY(), getZ() */
    double m_7772_();

    double m_7780_();

    double m_7778_();

    /** canStartSilent() */
    default boolean m_7784_() {
        return false;
    }

    /** canPlaySound() */
    default boolean m_7767_() {
        return true;
    }

    public static enum Attenuation {
        NONE, LINEAR;
    }
}
