// Stand-in for Minecraft 1.20.1's RandomSource: only what awakenawakennomi calls, under SRG names.
package net.minecraft.util;

public interface RandomSource {
}
