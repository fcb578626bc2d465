// Stand-in for Minecraft 1.20.1's LevelReader: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level;

public interface LevelReader extends net.minecraft.world.level.BlockGetter {
}
