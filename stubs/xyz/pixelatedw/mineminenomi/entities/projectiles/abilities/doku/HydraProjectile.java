// Stand-in for Mine Mine no Mi's HydraProjectile: a poison dragon that poisons what it hits (harder in Venom Demon mode).
package xyz.pixelatedw.mineminenomi.entities.projectiles.abilities.doku;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModEntities;

public class HydraProjectile extends NuProjectileEntity {
    private boolean demon;

    public HydraProjectile(EntityType<? extends HydraProjectile> type, Level level) {
        super(type, level);
    }

    public HydraProjectile(Level level, LivingEntity owner, IAbility ability, boolean demon) {
        super(ModEntities.HYDRA.get(), level, owner, ability);
        this.demon = demon;
        this.setDamage(demon ? 30.0F : 20.0F);
        this.setMaxLife(40);
        this.addEntityHitEvent(100, hit -> {
            if (hit.m_82443_() instanceof LivingEntity target)
                target.m_7292_(new MobEffectInstance(ModEffects.DOKU_POISON.get(), this.demon ? 200 : 100, this.demon ? 1 : 0));
        });
    }
}
