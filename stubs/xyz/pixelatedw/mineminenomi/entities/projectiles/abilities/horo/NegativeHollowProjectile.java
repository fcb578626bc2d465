// Stand-in for Mine Mine no Mi's NegativeHollowProjectile: a ghost that drains the will of what it passes through.
package xyz.pixelatedw.mineminenomi.entities.projectiles.abilities.horo;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModEntities;

public class NegativeHollowProjectile extends NuProjectileEntity {

    public NegativeHollowProjectile(EntityType<? extends NegativeHollowProjectile> type, Level level) {
        super(type, level);
    }

    public NegativeHollowProjectile(Level level, LivingEntity owner, IAbility ability) {
        super(ModEntities.NEGATIVE_HOLLOW.get(), level, owner, ability);
        this.setPassThroughEntities();
        this.addEntityHitEvent(100, hit -> {
            if (hit.m_82443_() instanceof LivingEntity target)
                target.m_7292_(new MobEffectInstance(ModEffects.NEGATIVE.get(), 100, 0));
        });
    }
}
