// Stand-in for Mine Mine no Mi's ModBlocks: distinct Block objects behind RegistryObjects.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.blocks.PoisonBlock;
import xyz.pixelatedw.mineminenomi.blocks.WaxBlock;

public class ModBlocks {
    public static final RegistryObject<Block> CANDY = plain("candy");
    public static final RegistryObject<Block> DEMON_POISON = ModRegistry.BLOCKS.register("demon_poison", () -> new PoisonBlock(2));
    public static final RegistryObject<Block> HARDENED_SNOW = plain("hardened_snow");
    public static final RegistryObject<Block> MUCUS = plain("mucus");
    public static final RegistryObject<Block> POISON = ModRegistry.BLOCKS.register("poison", () -> new PoisonBlock(0));
    public static final RegistryObject<Block> SUNA_SAND = plain("suna_sand");
    public static final RegistryObject<Block> WAX = ModRegistry.BLOCKS.register("wax_block", WaxBlock::new);

    private static RegistryObject<Block> plain(String id) {
        return ModRegistry.BLOCKS.register(id, () -> new Block(BlockBehaviour.Properties.m_284310_()));
    }
}
