// Stand-in for Mine Mine no Mi's ElThorProjectile: a lightning pillar falling from `distance` blocks above a point.
package xyz.pixelatedw.mineminenomi.entities.projectiles.abilities.goro;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuLightningEntity;
import xyz.pixelatedw.mineminenomi.init.ModEntities;

public class ElThorProjectile extends NuLightningEntity {

    public ElThorProjectile(EntityType<? extends ElThorProjectile> type, Level level) {
        super(type, level);
    }

    /** Starts `distance` above (x, y, z) and travels down at distance * speedMultiplier blocks per tick. */
    public ElThorProjectile(Level level, LivingEntity owner, double x, double y, double z, float distance, float speedMultiplier, IAbility ability) {
        super(ModEntities.EL_THOR.get(), owner, x, y + distance, z, owner.m_146908_(), 90.0F, distance, distance * speedMultiplier, ability);
    }
}
