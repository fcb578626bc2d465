package com.garrezo.awakenawakennomi.api.abilities;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;

/**
 * Generic passive aura that periodically applies an effect to nearby living
 * entities.
 *
 * <p>Each subclass implements {@link #applyAuraEffect} with its concrete
 * behaviour. The tick counter, range check and probabilistic activation
 * are handled here so each aura only needs to describe what it does.
 */
public abstract class AuraAbility extends PassiveAbility {

    /**
     * Matches entities friendly to the owner. Such targets are skipped unless
     * {@link #canAffectAlly()} returns true.
     */
    private final TargetPredicate allyPredicate = new TargetPredicate().testFriendlyFaction();
    /**
     * Counts passive ticks for this instance and is never reset. Both intervals are measured
     * against it.
     */
    private int tickCounter = 0;

    protected AuraAbility(AbilityCore<? extends PassiveAbility> core) {
        super(core);
        this.addDuringPassiveEvent(this::onPassiveTick);
    }

    private void onPassiveTick(LivingEntity entity) {
        // This returns before the counter moves, so ticks with this flag set count toward neither
        // interval.
        if (entity.m_9236_().f_46443_)
            return;

        tickCounter++;

        // The interval must be positive, since 0 throws ArithmeticException. With 20, attempts run
        // on ticks 20, 40, 60 and so on.
        if (tickCounter % this.getEffectTickInterval() == 0) {
            // The box is only a coarse prefilter. The radius check in the predicate then drops
            // entities in its corners, and the owner itself is excluded.
            AABB box = entity.m_20191_().m_82400_(this.getAuraRadius());
            List<LivingEntity> targets = entity.m_9236_().m_6443_(
                    LivingEntity.class,
                    box,
                    e -> e != null && e.m_6084_() && e != entity && e.m_20270_(entity) <= this.getAuraRadius()
            );

            for (LivingEntity target : targets) {
                // The cheap filters run before the random draw, so skipped targets never consume a
                // roll.
                if (!this.canAffectAlly() && allyPredicate.test(entity, target))
                    continue;

                if (this.shouldSkipTarget(entity, target))
                    continue;

                double chance = this.getChance(entity, target);
                // Each target rolls on its own and is hit only when the draw is below chance, so 0
                // never lands and 1 always does.
                if (entity.m_9236_().f_46441_.m_188500_() >= chance)
                    continue;

                this.applyAuraEffect(entity, target);

                if (entity.m_9236_() instanceof ServerLevel serverLevel)
                    this.spawnHitParticles(serverLevel, entity, target);
            }
        }

        // Runs independently of the effect interval and of whether any target was found; by
        // default every 10 ticks.
        if (tickCounter % this.getParticleTickInterval() == 0) {
            if (entity.m_9236_() instanceof ServerLevel serverLevel)
                this.spawnAmbientParticles(serverLevel, entity);
        }
    }

    /**
     * Apply the aura's effect to a single target. Called once per valid target
     * per activation tick.
     */
    protected abstract void applyAuraEffect(LivingEntity owner, LivingEntity target);

    /** Probability in [0,1] that this aura activates against {@code target} this tick. */
    protected abstract double getChance(LivingEntity owner, LivingEntity target);

    /** Range of the aura. */
    protected abstract double getAuraRadius();

    /** Game ticks between two activation attempts. */
    protected abstract int getEffectTickInterval();

    /** Optional visual effect spawned when the aura lands on a target. */
    protected void spawnHitParticles(ServerLevel world, LivingEntity owner, LivingEntity target) {
    }

    /** Optional ambient visual effect around the owner. */
    protected void spawnAmbientParticles(ServerLevel world, LivingEntity owner) {
    }

    /** Extra filter checks for any condition not covered by the ally check. */
    protected boolean shouldSkipTarget(LivingEntity owner, LivingEntity target) {
        return false;
    }

    /**
     * If true, the aura also applies to friendly entities. Disabled by
     * default.
     */
    protected boolean canAffectAlly() {
        return false;
    }

    /**
     * Frequency of ambient particles in game ticks. Override if your aura
     * spawns particles on a different cadence than its effect application.
     */
    protected int getParticleTickInterval() {
        return 10;
    }
}
