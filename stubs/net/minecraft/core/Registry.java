// Stand-in for Minecraft 1.20.1's Registry: only what awakenawakennomi calls, under SRG names.
package net.minecraft.core;

public interface Registry<T> {
}
