/*
 * Defines a block that cannot be broken. A destroy time of -1 keeps players from mining it, the
 * very high blast resistance and canDropFromExplosion keep explosions from clearing it or dropping
 * it, and the spawn predicate stops mobs from spawning on it. The no-argument constructor supplies
 * a default map colour.
 */
package com.garrezo.awakenawakennomi.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

public class IndestructibleDoaBlock extends Block {

    public IndestructibleDoaBlock(MapColor mapColor) {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(mapColor)
                .m_60913_(-1.0f, 3600000.0f)
                .m_60918_(SoundType.f_56742_)
                .m_60999_()
                .m_60922_((state, level, pos, type) -> false)
        );
    }

    public IndestructibleDoaBlock() {
        this(MapColor.f_283889_);
    }

    @Override
    public boolean canDropFromExplosion(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
        return false;
    }

    /**
     * Only hands on to the inherited harvest handling.
     */
    @Override
    public void m_6240_(Level world, Player player, BlockPos pos, BlockState state, BlockEntity te, ItemStack stack) {
        super.m_6240_(world, player, pos, state, te, stack);
    }
}
