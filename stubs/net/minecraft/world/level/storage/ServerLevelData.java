// Stand-in for Minecraft 1.20.1's ServerLevelData: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level.storage;

public interface ServerLevelData {
}
