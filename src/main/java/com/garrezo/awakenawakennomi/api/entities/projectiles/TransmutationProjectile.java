/*
 * Declares one float getter that implementers return as the smoke-layer scale.
 */
package com.garrezo.awakenawakennomi.api.entities.projectiles;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;

/**
 * Applies the fruit's transmutation effect to a hit living entity, with a
 * duration scaled by the shooter's doriki minus the target's doriki:
 * 150 ticks when dif <= 0, 1200 ticks when dif >= 10000, linear in between.
 */
public abstract class TransmutationProjectile extends NuProjectileEntity implements NuProjectileEntity.IOnHitEntityEvent {

    protected static final float ARMOR_PIERCING = 0.3f;
    protected static final float DAMAGE = 15;

    protected static final int MIN_EFFECT_DURATION = 150;
    protected static final int MAX_EFFECT_DURATION = 1200;
    protected static final int DORIKI_THRESHOLD = 10000;

    protected static final int MAX_LIFETIME = 32;

    public TransmutationProjectile(EntityType type, Level world) {
        super(type, world);
    }

    public TransmutationProjectile(EntityType entityType, Level world, LivingEntity player, @Nullable Ability ability) {
        super(entityType, world, player, ability);

        // Damage goes through AwakenAbilityHelper.scaledDamage rather than using DAMAGE directly.
        this.setMaxLife(MAX_LIFETIME);
        this.setDamage(AwakenAbilityHelper.scaledDamage(DAMAGE));
    }

    protected abstract MobEffect getTransmutationEffect();

    @Override
    public void m_5790_(EntityHitResult entityHitResult) {
        super.m_5790_(entityHitResult);
        // Non-living targets keep only the base hit behaviour and get no effect.
        if (!(entityHitResult.m_82443_() instanceof LivingEntity target)) {
            return;
        }

        if (!target.m_9236_().f_46443_) {
            var duration = this.calculateEffectDuration(target);
            // Amplifier 0, not ambient, particles hidden, icon shown.
            var effect = new MobEffectInstance(this.getTransmutationEffect(), duration, 0, false, false, true);
            target.m_7292_(effect);
        }
    }

    protected int calculateEffectDuration(LivingEntity target) {
        // Without an owner there are no attacker stats to compare, so the minimum duration is
        // used.
        var attacker = this.getOwner();
        if (attacker == null) {
            return MIN_EFFECT_DURATION;
        }

        IEntityStats attackerStats = EntityStatsCapability.get(attacker).orElse(null);
        IEntityStats targetStats = EntityStatsCapability.get(target).orElse(null);
        // If either side lacks the stats capability, the result falls back to the minimum instead
        // of failing.
        if (attackerStats == null || targetStats == null) {
            return MIN_EFFECT_DURATION;
        }

        double dorikiDifference = attackerStats.getDoriki() - targetStats.getDoriki();

        if (dorikiDifference <= 0) {
            return MIN_EFFECT_DURATION;
        }
        if (dorikiDifference >= DORIKI_THRESHOLD) {
            return MAX_EFFECT_DURATION;
        }

        // Example: a difference of 5000 gives a ratio of 0.5, so 150 + 1050 * 0.5 = 675 ticks; the
        // int cast truncates any fraction.
        double ratio = dorikiDifference / DORIKI_THRESHOLD;
        return (int) (MIN_EFFECT_DURATION + (MAX_EFFECT_DURATION - MIN_EFFECT_DURATION) * ratio);
    }
}
