// Stand-in for Minecraft 1.20.1's BlockGetter: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level;

public interface BlockGetter {
}
