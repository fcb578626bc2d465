// Stand-in for Minecraft 1.20.1's FluidState: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level.material;

public class FluidState {
}
