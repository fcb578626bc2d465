// Stand-in for Minecraft 1.20.1's Blocks: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level.block;

public class Blocks {
}
