// Stand-in for Minecraft 1.20.1's AbstractTickableSoundInstance: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.resources.sounds;

public class AbstractTickableSoundInstance implements net.minecraft.client.resources.sounds.SoundInstance {
}
