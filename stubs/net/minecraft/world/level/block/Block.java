// Stand-in for Minecraft 1.20.1's Block: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level.block;

public class Block extends net.minecraft.world.level.block.state.BlockBehaviour implements net.minecraft.world.level.ItemLike {
}
