// Stand-in for Minecraft 1.20.1's LevelAccessor: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level;

public interface LevelAccessor extends net.minecraft.world.level.LevelReader {
}
