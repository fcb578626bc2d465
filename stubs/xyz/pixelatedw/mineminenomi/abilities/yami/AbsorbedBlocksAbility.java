// Stand-in for Mine Mine no Mi's AbsorbedBlocksAbility: a passive holding the block states the user's darkness has swallowed.
package xyz.pixelatedw.mineminenomi.abilities.yami;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class AbsorbedBlocksAbility extends PassiveAbility {
    public static final RegistryObject<AbilityCore<AbsorbedBlocksAbility>> INSTANCE = ModRegistry.registerAbility("absorbed_blocks",
            "Absorbed Blocks", AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, AbsorbedBlocksAbility::new);

    private final List<BlockState> absorbedBlocks = new ArrayList<>();

    public AbsorbedBlocksAbility(AbilityCore<AbsorbedBlocksAbility> core) {
        super(core);
    }

    /** The live list (callers add to and clear it). */
    public List<BlockState> getAbsorbedBlocks() {
        return this.absorbedBlocks;
    }

    @Override
    public void saveAdditional(CompoundTag nbt) {
        nbt.m_128405_("absorbedCount", this.absorbedBlocks.size());
    }
}
