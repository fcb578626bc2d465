/*
 * Short-range projectile that lives for 6 ticks with a scaled base damage of 50. It handles its
 * own block hits and vanishes only when it strikes a block that passes both of its checks.
 */
package com.garrezo.awakenawakennomi.entities.projectiles.ryu.pteranodon;

import com.garrezo.awakenawakennomi.init.AwakenProjectiles;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

public class TeiKasaneProjectile extends NuProjectileEntity implements NuProjectileEntity.IOnHitBlockEvent {
    private static final float DAMAGE = 50.0F;

    public TeiKasaneProjectile(EntityType type, Level world) {
        super(type, world);
    }

    public TeiKasaneProjectile(Level world, LivingEntity thrower, Ability ability) {
        super(AwakenProjectiles.TEI_KASANE.get(), world, thrower, ability);

        setDamage(AwakenAbilityHelper.scaledDamage(DAMAGE));
        // Six ticks is about 0.3 seconds at 20 ticks per second.
        setMaxLife(6);
    }

    @Override
    public void m_8060_(BlockHitResult hitResult) {
        BlockPos pos = hitResult.m_82425_();
        BlockState blockState = this.m_9236_().m_8055_(pos);
        // Either early return leaves the projectile flying: the state must pass m_280296_, and its
        // collision shape at that position must not be empty.
        if (!blockState.m_280296_()) return;
        if (blockState.m_60812_(this.m_9236_(), pos).m_83281_()) return;

        this.m_146870_();
    }
}
