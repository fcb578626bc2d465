// Stand-in for Mine Mine no Mi's GraviZoneAbility: only its static gravityRing (a crushing ring of pressure around an entity).
package xyz.pixelatedw.mineminenomi.abilities.zushi;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class GraviZoneAbility extends Ability {
    public static final RegistryObject<AbilityCore<GraviZoneAbility>> INSTANCE = ModRegistry.registerAbility("gravi_zone", "Gravi Zone",
            AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, GraviZoneAbility::new);

    public GraviZoneAbility(AbilityCore<GraviZoneAbility> core) {
        super(core);
    }

    /**
     * A ring of the given radius on the ground around the entity, `depth` blocks deep: the ground is marked with particles and,
     * when breakBlocks is set, the ring's blocks are crushed (set to air).
     */
    public static void gravityRing(LivingEntity entity, int radius, int depth, boolean breakBlocks) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        BlockPos center = entity.m_20183_();
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                double dist = Math.sqrt(x * x + z * z);
                if (dist > radius || dist < radius - 1)
                    continue;
                for (int y = 1; y <= depth; y++) {
                    BlockPos pos = center.m_7918_(x, -y, z);
                    if (breakBlocks && !level.m_8055_(pos).m_60795_())
                        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                }
                level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123797_, center.m_123341_() + x + 0.5D, center.m_123342_(),
                        center.m_123343_() + z + 0.5D, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }
    }
}
