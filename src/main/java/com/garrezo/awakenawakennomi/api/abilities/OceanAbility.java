/*
 * Charged area ability that lays a layer of a subclass-chosen block over the ground around the
 * caster. Using it starts a charge, and extra uses during a charge are ignored. Charge start plays
 * a crossed-arms animation and blocks movement. Charge end lifts both, and on the server only it
 * plays a sound, gathers nearby positions that pass getBlockPredicate, places the ocean block
 * above each under the OCEAN_COVER rule, then starts the cooldown. The predicate always accepts
 * close blocks and accepts farther ones by a chance that drops with distance.
 */
package com.garrezo.awakenawakennomi.api.abilities;

import com.google.common.collect.ImmutableList;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import xyz.pixelatedw.mineminenomi.api.NuWorld;
import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public abstract class OceanAbility extends Ability {
    /** Blocks an ocean layer may cover: air and foliage. */
    public static final BlockProtectionRule OCEAN_COVER = new BlockProtectionRule.Builder(DefaultProtectionRules.AIR_FOLIAGE).build();

    protected final ChargeComponent chargeComponent;
    protected final AnimationComponent animationComponent;

    /**
     * Raw AbilityCore is accepted, so type checking of the core is left to the caller.
     */
    public OceanAbility(AbilityCore core) {
        super(core);

        this.chargeComponent = new ChargeComponent(this).addStartEvent((entity, ability) -> {
            this.onChargeStart(entity, ability);
        }).addEndEvent((entity, ability) -> {
            this.onChargeEnd(entity, ability);
        });

        this.animationComponent = new AnimationComponent(this);

        this.addComponents(new AbilityComponent[] { this.chargeComponent, this.animationComponent });
        this.addUseEvent(this::useEvent);
    }

    protected abstract Block getOceanBlock(LivingEntity entity);

    protected abstract SoundEvent getChargeEndSound();

    protected abstract int getRadius();

    protected abstract float getChargeTime();

    protected abstract int getCooldown();

    private void useEvent(LivingEntity entity, IAbility ability) {
        // Ignoring use during a charge keeps startCharging from being restarted mid-charge.
        if (this.chargeComponent.isCharging()) {
            return;
        }

        this.chargeComponent.startCharging(entity, this.getChargeTime());
    }

    protected void onChargeStart(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.CROSSED_ARMS);
        // The effect lasts for the charge time truncated to int, so 40.7 becomes 40. It has
        // amplifier 1 and is neither ambient nor visible, and onChargeEnd removes it explicitly.
        entity.m_7292_(new MobEffectInstance((MobEffect)ModEffects.MOVEMENT_BLOCKED.get(), (int)this.getChargeTime(), 1, false, false));
    }

    protected void onChargeEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        entity.m_21195_((MobEffect)ModEffects.MOVEMENT_BLOCKED.get());
        // Only the server changes blocks and starts the cooldown; a client still stops the
        // animation and removes the effect.
        if (!entity.m_9236_().m_5776_()) {
            entity.m_9236_().m_5594_(null, entity.m_20183_(), this.getChargeEndSound(), SoundSource.PLAYERS, 1.0F, 1.0F);
            // Candidates come from a scan of getRadius around the caster's block position,
            // filtered by getBlockPredicate, so each use rolls a fresh random pattern.
            List<BlockPos> poses = WyHelper.getNearbyBlocks(entity.m_20183_(), entity.m_9236_(), this.getRadius(), this.getBlockPredicate(entity), ImmutableList.of(Blocks.f_50016_));
            Iterator<BlockPos> iterator = poses.iterator();

            while(iterator.hasNext()) {
                BlockPos pos = iterator.next();
                BlockPos abovePos = pos.m_7494_();
                // Only a replaceable space above the chosen block receives the ocean block.
                if (entity.m_9236_().m_8055_(abovePos).m_247087_()) {
                    // Flag 2 sends the change to clients, and OCEAN_COVER restricts placement to
                    // air and foliage.
                    NuWorld.setBlockState(entity, abovePos, this.getOceanBlock(entity).m_49966_(), 2, OCEAN_COVER);
                }
            }

            // The cooldown sits inside the server branch, after placement, so it starts only on
            // the server.
            this.cooldownComponent.startCooldown(entity, this.getCooldown());
        }
    }

    /**
     * Blocks within this distance of the caster are always covered when they qualify.
     */
    protected double getGuaranteedDistance() {
        return 5.0;
    }

    /**
     * Scales the falloff chance; values above 1 widen the band where coverage is certain.
     */
    protected double getBoostFactor() {
        return 1.5;
    }

    protected Predicate<BlockPos> getBlockPredicate(LivingEntity entity) {
        // Radius and tuning values are read once when the predicate is built, not per block.
        double maxRadius = (double)this.getRadius();
        double guaranteedDistance = this.getGuaranteedDistance();
        double boostFactor = this.getBoostFactor();

        return (pos) -> {
            // The bounds are strict: with the caster at y 64.0, only block y from 55 to 73 pass.
            if (pos.m_123342_() <= (double)entity.m_20186_() - 10.0 || pos.m_123342_() >= (double)entity.m_20186_() + 10.0) {
                return false;
            } else {
                // Only blocks with a sturdy top face qualify, and the space above must be
                // replaceable.
                if (entity.m_9236_().m_8055_(pos).m_60783_(entity.m_9236_(), pos, Direction.UP)) {
                    if (!entity.m_9236_().m_8055_(pos.m_7494_()).m_247087_()) {
                        return false;
                    }

                    // Distance is measured from the block's centre to the caster's position.
                    double dx = (double)pos.m_123341_() + 0.5 - entity.m_20185_();
                    double dy = (double)pos.m_123342_() + 0.5 - entity.m_20186_();
                    double dz = (double)pos.m_123343_() + 0.5 - entity.m_20189_();
                    double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    if (distance <= guaranteedDistance) {
                        return true;
                    }

                    if (distance > maxRadius) {
                        return false;
                    }

                    // Chance falls off with distance beyond the guaranteed zone
                    double probability = Math.min(1.0, (1.0 - distance / maxRadius) * boostFactor);
                    // With radius 12 and the defaults, distance 6 gives (1 - 0.5) × 1.5 = 0.75 and
                    // distance 8 gives about 0.5; the caster's random source makes the roll per
                    // block.
                    return entity.m_217043_().m_188500_() < probability;
                }

                return false;
            }
        };
    }
}
