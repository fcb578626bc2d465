// Stand-in for Minecraft 1.20.1's SoundSource: only what awakenawakennomi calls, under SRG names.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, PLAYERS;
}
