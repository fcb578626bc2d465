// Stand-in for Minecraft 1.20.1's SoundManager: no audio; play posts Forge's PlaySoundEvent, records the sound and ticks
// tickable sounds until they stop.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

public class SoundManager {
    private final List<SoundInstance> played = new ArrayList<>();
    private final List<SoundInstance> active = new ArrayList<>();

    /** play(sound): a listener may replace the sound or mute it (null) */
    public void m_120367_(SoundInstance sound) {
        if (sound == null || !sound.m_7767_()) return;
        String name = sound.m_7904_() == null ? "" : sound.m_7904_().m_135815_();
        PlaySoundEvent event = new PlaySoundEvent(name, sound);
        MinecraftForge.EVENT_BUS.post(event);
        sound = event.getSound();
        if (sound == null) return;
        played.add(sound);
        if (sound instanceof TickableSoundInstance tickable && tickable.m_7801_()) return;
        if (sound.m_7769_() <= 0.0F && !sound.m_7784_()) return;
        active.add(sound);
    }

    /** isActive(sound) */
    public boolean m_120403_(SoundInstance sound) {
        return active.contains(sound);
    }

    /** stop(): stops every sound */
    public void m_120407_() {
        active.clear();
    }

    /** Harness: one client tick of the sound engine; tickable sounds tick, stopped ones and one-shots leave. */
    public void tick() {
        for (SoundInstance sound : new ArrayList<>(active)) {
            if (sound instanceof TickableSoundInstance tickable) {
                tickable.m_7788_();
                if (tickable.m_7801_()) active.remove(sound);
            } else if (!sound.m_7775_()) {
                active.remove(sound);
            }
        }
    }

    /** Harness: the sounds still playing. */
    public List<SoundInstance> active() {
        return Collections.unmodifiableList(active);
    }
}
