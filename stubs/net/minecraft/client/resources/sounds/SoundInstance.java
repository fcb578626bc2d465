// Stand-in for Minecraft 1.20.1's SoundInstance: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {

    public static enum Attenuation {
        NONE;
    }
}
