// Stand-in for Minecraft 1.20.1's EntityBlock: marker for blocks that hold a block entity (BlockState.hasBlockEntity()).
package net.minecraft.world.level.block;

/**
 * Empty here, unlike Minecraft's EntityBlock, which declares newBlockEntity.
 */
public interface EntityBlock {
}
