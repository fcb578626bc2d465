// Stand-in for Mine Mine no Mi's BreakingBlocksParticleEffect: block-break particles at the positions listed in its details.
package xyz.pixelatedw.mineminenomi.particles.effects;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BreakingBlocksParticleEffect extends ParticleEffect<BreakingBlocksParticleEffect.Details> {

    public BreakingBlocksParticleEffect() {
        super(() -> new Details(10));
    }

    @Override
    public void spawn(Entity entity, Level world, double posX, double posY, double posZ, @Nullable Details details) {
        if (!(world instanceof ServerLevel level) || details == null)
            return;
        for (BlockPos pos : details.getPositions()) {
            BlockState state = level.m_8055_(pos);
            if (state.m_60795_())
                continue;
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state), pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D,
                    pos.m_123343_() + 0.5D, details.getAmount(), 0.3D, 0.1D, 0.3D, 0.1D);
        }
    }

    public static class Details extends ParticleEffect.Details {
        private final List<BlockPos> positions = new ArrayList<>();
        private int amount;

        public Details(int amount) {
            this.amount = amount;
        }

        public void addPosition(BlockPos pos) {
            this.positions.add(pos);
        }

        public void clearPositions() {
            this.positions.clear();
        }

        public List<BlockPos> getPositions() {
            return this.positions;
        }

        public int getAmount() {
            return this.amount;
        }

        @Override
        public void save(CompoundTag nbt) {
            nbt.m_128405_("amount", this.amount);
        }

        @Override
        public void load(CompoundTag nbt) {
            this.amount = nbt.m_128451_("amount");
        }
    }
}
