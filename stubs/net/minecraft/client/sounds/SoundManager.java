// Stand-in for Minecraft 1.20.1's SoundManager: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.sounds;

public class SoundManager {
}
