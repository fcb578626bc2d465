package com.garrezo.awakenawakennomi.blocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/**
 * Hardened variant of {@link SoftWaxBlock}: a plain solid block.
 */
public class HardWaxBlock extends Block {

    public HardWaxBlock() {
        // Same MapColor as SoftWaxBlock and the same 2.0F, 6.0F pair as ScrapFieldBlock.
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283761_)
                .m_60913_(2.0F, 6.0F)
                .m_60918_(SoundType.f_56724_)
                .m_60999_());                  // drops only with the correct tool
    }

}
