// Stand-in for Minecraft 1.20.1's BlockState: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level.block.state;

public class BlockState extends net.minecraft.world.level.block.state.BlockBehaviour.BlockStateBase {
}
