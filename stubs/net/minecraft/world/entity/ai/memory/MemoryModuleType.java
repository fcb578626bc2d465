// Stand-in for Minecraft 1.20.1's MemoryModuleType: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.ai.memory;

public class MemoryModuleType {
}
