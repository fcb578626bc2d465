// Stand-in for Mine Mine no Mi's HanaHelper: the blossom (petal) burst shown around an entity.
package xyz.pixelatedw.mineminenomi.abilities.hana;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public class HanaHelper {
    public static void spawnBlossomEffect(LivingEntity entity) {
        if (entity.m_9236_() instanceof ServerLevel level)
            level.m_8767_(ParticleTypes.f_123797_, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5D, entity.m_20189_(),
                    20, 0.4D, 0.6D, 0.4D, 0.05D);
    }
}
