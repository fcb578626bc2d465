// Stand-in for Mine Mine no Mi's BlockProtectionRule: which existing blocks an ability may replace (the rest are "banned").
package xyz.pixelatedw.mineminenomi.api.protection;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockProtectionRule {
    private final List<Predicate<BlockState>> allowed;
    private final List<Block> banned;

    BlockProtectionRule(List<Predicate<BlockState>> allowed, List<Block> banned) {
        this.allowed = allowed;
        this.banned = banned;
    }

    /** True when the rule forbids replacing this block (unbreakable blocks always are). */
    public boolean isBanned(BlockState state) {
        if (state.m_60713_(Blocks.f_50752_))
            return true;
        for (Block b : this.banned)
            if (state.m_60713_(b))
                return true;
        for (Predicate<BlockState> p : this.allowed)
            if (p.test(state))
                return false;
        return true;
    }

    public static class Builder {
        private final List<Predicate<BlockState>> allowed = new ArrayList<>();
        private final List<Block> banned = new ArrayList<>();

        public Builder(BlockProtectionRule... parents) {
            for (BlockProtectionRule r : parents) {
                this.allowed.addAll(r.allowed);
                this.banned.addAll(r.banned);
            }
        }

        public Builder allow(Predicate<BlockState> check) {
            this.allowed.add(check);
            return this;
        }

        public BlockProtectionRule build() {
            return new BlockProtectionRule(new ArrayList<>(this.allowed), new ArrayList<>(this.banned));
        }
    }
}
