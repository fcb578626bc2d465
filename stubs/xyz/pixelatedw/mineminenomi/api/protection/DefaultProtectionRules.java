// Stand-in for Mine Mine no Mi's DefaultProtectionRules: the usual griefing rules.
package xyz.pixelatedw.mineminenomi.api.protection;

import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;

public class DefaultProtectionRules {
    private static final Predicate<BlockState> AIR = BlockState::m_60795_;
    private static final Predicate<BlockState> LIQUID = s -> !s.m_60819_().m_76178_();
    /** Replaceable non-liquid blocks (grass, flowers, ...). */
    private static final Predicate<BlockState> PLANTS = s -> !s.m_60795_() && s.m_247087_() && s.m_60819_().m_76178_();
    /** Any block that is not air nor liquid (stone, dirt, ores, wood ...). */
    private static final Predicate<BlockState> SOLID = s -> !s.m_60795_() && s.m_60819_().m_76178_();

    public static final BlockProtectionRule AIR_FOLIAGE = new BlockProtectionRule.Builder().allow(AIR).allow(PLANTS).build();
    public static final BlockProtectionRule AIR_FOLIAGE_LIQUID = new BlockProtectionRule.Builder(AIR_FOLIAGE).allow(LIQUID).build();
    public static final BlockProtectionRule FOLIAGE = new BlockProtectionRule.Builder().allow(PLANTS).build();
    public static final BlockProtectionRule CORE_FOLIAGE_ORE = new BlockProtectionRule.Builder().allow(AIR).allow(PLANTS).allow(SOLID).allow(LIQUID).build();
}
