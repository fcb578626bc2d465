// Stand-in for Mine Mine no Mi's WaxBlock: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.blocks;

public class WaxBlock extends net.minecraft.world.level.block.Block {
}
