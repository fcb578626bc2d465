// Stand-in for Mine Mine no Mi's PoisonBlock: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.blocks;

public class PoisonBlock extends net.minecraft.world.level.block.Block {
}
