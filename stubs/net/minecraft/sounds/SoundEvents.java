// Stand-in for Minecraft 1.20.1's SoundEvents: only what awakenawakennomi calls, under SRG names.
package net.minecraft.sounds;

public class SoundEvents {
}
