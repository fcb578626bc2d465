// Stand-in for Mine Mine no Mi's PoisonBlock: a poison puddle that poisons living entities standing in it.
package xyz.pixelatedw.mineminenomi.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class PoisonBlock extends Block {
    private final int amplifier;

    public PoisonBlock() {
        this(0);
    }

    public PoisonBlock(int amplifier) {
        super(BlockBehaviour.Properties.m_284310_());
        this.amplifier = amplifier;
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (!level.m_5776_() && entity instanceof LivingEntity living && !living.m_21023_(ModEffects.DOKU_POISON.get()))
            living.m_7292_(new MobEffectInstance(ModEffects.DOKU_POISON.get(), 100, this.amplifier));
    }
}
