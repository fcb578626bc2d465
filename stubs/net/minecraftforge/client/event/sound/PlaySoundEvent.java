// Stand-in for Forge 47's PlaySoundEvent: a client sound about to play; listeners may replace it or set null to mute it.
// (MC's SoundEngine is not in the stand-ins, so the engine argument is left out.)
package net.minecraftforge.client.event.sound;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraftforge.eventbus.api.Event;

public class PlaySoundEvent extends Event {
    private final String name;
    private final SoundInstance originalSound;
    private SoundInstance sound;

    public PlaySoundEvent(String name, SoundInstance sound) {
        // Forge also offers getName and getOriginalSound.
        this.name = name;
        this.originalSound = sound;
        this.sound = sound;
    }

    public SoundInstance getSound() {
        return sound;
    }

    public void setSound(SoundInstance newSound) {
        this.sound = newSound;
    }
}
