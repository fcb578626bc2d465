/*
 * Runs a charged ability that turns the ground into one block type in a circle spreading out from
 * where the user stood, then holds a freezing zone there. While charging, each server tick pushes
 * the inherited block wave further out in proportion to charge progress, and the frontier hook
 * applies Frozen and Frostbite once to each living target the circle has reached. A second use
 * during the charge sets a flag that the charge end event reads to skip the zone and apply a
 * shorter cooldown. A full charge finishes the wave at once and starts a continuous zone that
 * re-applies both effects to enemies every EFFECTS_INTERVAL ticks. affectedEntities and zoneCenter
 * are shared by the charge and zone phases, and the effects on every recorded target are removed
 * when the zone ends.
 */
package com.garrezo.awakenawakennomi.abilities.hiehienomi;

import com.garrezo.awakenawakennomi.api.abilities.BlockWaveAbility;
import com.garrezo.akumalib.api.abilities.IChargeInterruptible;
import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.InoHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

/**
 * Ice Epoch.
 *
 * Freezes the ground in a huge wave, turning it into a glacier field.
 * Enemies reached by the wave receive the Frozen and Frostbite effects.
 *
 * Flow:
 *  1. Use → charge (10 s). Blocks freeze outward during the charge and
 *     entities reached by the frontier are affected. Using the ability
 *     again while charging cancels it.
 *  2. On full charge: wave completes → continuous zone starts (~60 s).
 *     Every 2 seconds enemies within the zone receive Frozen + Frostbite.
 */
public class IceEpochAbility extends BlockWaveAbility implements IChargeInterruptible {

    // ------------------------------------------------------------------
    // Identity & cooldown
    // ------------------------------------------------------------------

    private static final int    WAVE_RADIUS    = 120;
    /**
     * Passed to the base wave as its depth alongside WAVE_RADIUS; WAVE_RADIUS also sizes the
     * target search, the zone circle and the range tooltip.
     */
    private static final int    WAVE_DEPTH     = 34;

    /**
     * 4800 ticks; also the upper bound for the cancelled-charge cooldown and the base for the
     * interrupted partial cooldown.
     */
    private static final float  COOLDOWN       = 240 * 20; // 4 minutes

    /**
     * 200 ticks; dividing by it gives charge progress from 0 to 1, which drives the wave radius
     * and the cancelled-charge cooldown.
     */
    private static final float  CHARGE_TIME    = 10 * 20;  // 10 seconds

    // ------------------------------------------------------------------
    // Effect durations (raw ticks — InoHelper applies Doriki scaling)
    // ------------------------------------------------------------------

    private static final int    FROZEN_MIN        = 60;   // ~3  s
    /**
     * Each duration pair is passed with DORIKI_THRESHOLD to InoHelper.calculateEffectDuration,
     * which turns it into one duration per owner and target.
     */
    private static final int    FROZEN_MAX        = 300;  // ~15 s
    private static final int    FROSTBITE_MIN     = 100;  // ~5  s
    private static final int    FROSTBITE_MAX     = 400;  // ~20 s
    private static final int    DORIKI_THRESHOLD  = 10_000;

    // Zone maintenance tick interval
    private static final int    EFFECTS_INTERVAL  = 40;   // 2 seconds
    /**
     * Checked both by the component's own duration and by the manual zoneTicksElapsed counter in
     * onContinuityTick.
     */
    private static final int    ZONE_TICKS        = 60 * 20; // ~60 seconds

    // ------------------------------------------------------------------
    // Description
    // ------------------------------------------------------------------

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "awakenawakennomi",
            "ice_epoch",
            ImmutablePair.of("Freezes the ground in a huge wave around the user, turning it into a glacier and trapping enemies in ice", null)
    );

    // ------------------------------------------------------------------
    // Registry
    // ------------------------------------------------------------------

    public static final RegistryObject<AbilityCore<IceEpochAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "ice_epoch",
            "Ice Epoch",
            (id, name) -> new AbilityCore.Builder<>(id, name,
                    AbilityCategory.DEVIL_FRUITS, IceEpochAbility::new)
                    .setUnlockCheck(HieHelper::canUnlock)
                    .setIcon(new ResourceLocation(
                            "awakenawakennomi",
                            "textures/abilities/hie/ice_epoch.png"))
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(CHARGE_TIME),
                            RangeComponent.getTooltip(WAVE_RADIUS, RangeComponent.RangeType.AOE))
                    .setSourceElement(SourceElement.ICE)
                    .build("awakenawakennomi")
    );

    // ------------------------------------------------------------------
    // Components
    // ------------------------------------------------------------------

    private final ChargeComponent    chargeComponent;
    /**
     * Plays the charging pose; stopped in both the charge end and interrupted paths so it never
     * outlives the charge.
     */
    private final AnimationComponent animationComponent;
    private final ContinuousComponent continuousComponent;
    private final RangeComponent     rangeComponent;
    /**
     * Wraps the charge component so onChargeInterrupted can ask it for a partial cooldown.
     */
    private final ChargeGuard        chargeGuard;

    // ------------------------------------------------------------------
    // State
    // ------------------------------------------------------------------

    private final Set<UUID> affectedEntities = new HashSet<>();
    /**
     * Set to the user's block position when the charge starts and cleared when the zone ends or
     * the charge is interrupted; both target hooks return early while it is null.
     */
    private BlockPos zoneCenter;
    /**
     * Counts ticks between zone pulses and resets to 0 after each one.
     */
    private int effectsTickCounter;
    private int zoneTicksElapsed;
    /**
     * Counts server charge ticks from 0; it is the numerator of charge progress.
     */
    private int chargeTicksElapsed;
    /**
     * Set only by a second use during the charge, and reset when read so a stale value cannot
     * cancel the next cast.
     */
    private boolean chargeWasCancelled = false;

    // ------------------------------------------------------------------
    // Construction
    // ------------------------------------------------------------------

    public IceEpochAbility(AbilityCore<IceEpochAbility> core) {
        super(core);

        // Charge start, tick and end events form the wave phase; continuity tick and end events
        // form the zone phase.
        this.chargeComponent = new ChargeComponent(this)
                .addStartEvent(this::onStartCharge)
                .addTickEvent(this::onChargeTick)
                .addEndEvent(this::onChargeEnd);
        this.animationComponent  = new AnimationComponent(this);
        this.continuousComponent = new ContinuousComponent(this)
                .addTickEvent(this::onContinuityTick)
                .addEndEvent(this::onContinuityEnd);
        this.rangeComponent = new RangeComponent(this);
        this.chargeGuard    = new ChargeGuard(chargeComponent);

        // Configures the inherited wave; -1 for innerSafeRadiusSq is assumed to leave no protected
        // inner circle, and surfaceOnly false lets it reach below the surface down to WAVE_DEPTH.
        this.waveRadius    = WAVE_RADIUS;
        this.waveDepth     = WAVE_DEPTH;
        this.surfaceOnly   = false;
        this.innerSafeRadiusSq = -1;

        super.addComponents(chargeComponent, animationComponent,
                continuousComponent, rangeComponent);

        // The user must be on the ground before onUse runs.
        super.addCanUseCheck(AbilityUseConditions::requiresOnGround);
        super.addUseEvent(this::onUse);
        super.addRemoveEvent(this::onRemove);
    }

    // ------------------------------------------------------------------
    // BlockWaveAbility — abstract method overrides
    // ------------------------------------------------------------------

    @Override
    protected boolean canAffectBlock(LivingEntity entity, BlockPos pos, BlockState state) {
        // Cheap state checks run first so AkumaProtection.canAlterBlocksAt is called only for
        // blocks that could actually change.
        if (state.m_60795_()) return false;

        if (state.m_204336_(BlockTags.f_13070_)) return false;

        // Skip blocks that already are the block this wave places.
        if (state.m_60734_() == Blocks.f_50568_) return false;

        // Skip block entities (chests, spawners, etc.) to avoid losing data.
        if (state.m_155947_()) return false;

        // The final check lets protection rules veto a block after every other test has passed.
        return AkumaProtection.canAlterBlocksAt(entity, pos);
    }

    @Override
    protected void processBlock(LivingEntity entity, BlockPos pos, BlockState state) {
        // Places the default state of the same block that canAffectBlock skips, so a block already
        // converted is not chosen again.
        entity.m_9236_().m_7731_(pos, Blocks.f_50568_.m_49966_(), 18);
    }

    @Override
    protected void onFrontierTick(LivingEntity entity, int frontierDistSq) {
        // Copied to a local so the lambda works on one value even if the field is cleared
        // meanwhile.
        BlockPos center = zoneCenter;
        if (center == null) return;

        // Searches the whole WAVE_RADIUS each frontier tick, then keeps only targets inside the
        // current frontier; the set check makes each target receive the charge-phase effects once
        // per cast.
        rangeComponent.getTargetsInArea(entity, waveRadius)
                .stream()
                .filter(t -> t != null && t.m_6084_() && !affectedEntities.contains(t.m_20148_()))
                .forEach(target -> {
                    double dx = target.m_20185_() - center.m_123341_();
                    double dz = target.m_20189_() - center.m_123343_();
                    double distSq = dx * dx + dz * dz;

                    // Compares horizontal squared distance from zoneCenter with the frontier's
                    // squared radius, so height is ignored; a target 30 blocks east and 40 north
                    // gives 2500 and is hit once frontierDistSq reaches 2500.
                    if (distSq <= frontierDistSq) {
                        applyIceEffects(entity, target);
                        affectedEntities.add(target.m_20148_());
                    }
                });
    }

    @Override
    protected void onWaveComplete(LivingEntity entity) {
        // Ends the wave as soon as the base reports it complete, even if the charge is still
        // running.
        stopWave(entity);
    }

    @Override
    protected void spawnFrontierParticles(LivingEntity entity, BlockPos center, int frontierRadius) {
        Level level = entity.m_9236_();
        if (!(level instanceof ServerLevel serverLevel)) return;

        // Particle bursts grow with the frontier: radius 0 gives 2 bursts, radius 120 gives 2 + 6
        // = 8.
        int count = 2 + frontierRadius / 20;
        for (int i = 0; i < count; i++) {
            double angle  = serverLevel.f_46441_.m_188500_() * 2 * Math.PI;
            // Scatters each burst between 0.8 and 1.2 times the frontier radius; at radius 100
            // that is 80 to 120 blocks out, on a random angle.
            double radius = frontierRadius * (0.8 + serverLevel.f_46441_.m_188500_() * 0.4);
            double px = center.m_123341_() + Math.cos(angle) * radius;
            double pz = center.m_123343_() + Math.sin(angle) * radius;
            double py = center.m_123342_() + 1.0;

            serverLevel.m_8767_(ParticleTypes.f_175821_, px, py, pz,
                    3, 0.3, 0.3, 0.3, 0.05);
        }
    }

    // ------------------------------------------------------------------
    // Cast / toggle
    // ------------------------------------------------------------------

    private void onUse(LivingEntity entity, IAbility ability) {
        // The same key toggles: a second use while charging cancels it. The flag is set before
        // stopping so that onChargeEnd, when fired by the stop, takes the cancelled branch.
        if (chargeComponent.isCharging()) {
            chargeWasCancelled = true;
            chargeComponent.stopCharging(entity);
        } else {
            chargeWasCancelled = false;
            chargeComponent.startCharging(entity, CHARGE_TIME);
        }
    }

    // ------------------------------------------------------------------
    // Charge events
    // ------------------------------------------------------------------

    private void onStartCharge(LivingEntity entity, IAbility ability) {
        // State is reset and the wave prepared only on the server, where the charge tick and end
        // events also work.
        if (!entity.m_9236_().m_5776_()) {
            affectedEntities.clear();
            effectsTickCounter  = 0;
            zoneTicksElapsed    = 0;
            chargeTicksElapsed  = 0;
            // The zone is fixed at the starting position for the rest of the cast, even if the
            // user is later moved.
            zoneCenter = entity.m_20183_();
            prepareWave(entity, zoneCenter);

            // 205 ticks covers the 200-tick charge with a small margin; onChargeTick also keeps
            // renewing a short copy.
            entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 205, 1, false, false));
            animationComponent.start(entity, ModAnimations.RYU_NO_IBUKI, 200);

            entity.m_9236_().m_5594_(null, entity.m_20183_(),
                    ModSounds.ICE_AGE_SFX.get(), SoundSource.PLAYERS, 4.0F, 1.2F);
        }
    }

    /**
     * Handles an interrupted charge: stops the animation and the wave,
     * clears the zone and applies a partial cooldown.
     */
    @Override
    public void onChargeInterrupted(LivingEntity entity) {
        // Undoes what onStartCharge set up and then applies a reduced cooldown; no zone is started
        // on this path.
        animationComponent.stop(entity);
        entity.m_21195_(ModEffects.MOVEMENT_BLOCKED.get());
        if (isWaveActive()) stopWave(entity);
        chargeWasCancelled = false;
        zoneCenter = null;
        cooldownComponent.startCooldown(entity, chargeGuard.partialCooldown(COOLDOWN));
    }

    private void onChargeTick(LivingEntity entity, IAbility ability) {
        // Charge ticks are counted only on the server.
        if (entity.m_9236_().m_5776_()) return;

        chargeTicksElapsed++;

        if (isWaveActive()) {
            // Progress scales the squared radius, so the radius grows with the square root of
            // time: at tick 50, progress 0.25 gives distSq 3600, a radius of 60, half of
            // WAVE_RADIUS at a quarter of the charge.
            float progress = chargeTicksElapsed / CHARGE_TIME;
            int distSq = (int) (progress * WAVE_RADIUS * WAVE_RADIUS);
            tickWaveUpToDistance(entity, distSq);
        }

        // Renews a 10-tick movement block each tick so the user stays in place for as long as the
        // charge lasts.
        entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 10, 1, false, false));
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) return;

        animationComponent.stop(entity);
        entity.m_21195_(ModEffects.MOVEMENT_BLOCKED.get());

        // Cancelled path: the wave stops where it is, no zone starts and the cooldown follows the
        // charge progress.
        if (chargeWasCancelled) {
            chargeWasCancelled = false;
            if (isWaveActive()) stopWave(entity);
            // Continuity does NOT start. Apply a cooldown proportional to the charge.
            float refund = Mth.m_14036_(chargeTicksElapsed / CHARGE_TIME * COOLDOWN, 20f, COOLDOWN);
            cooldownComponent.startCooldown(entity, refund);
            return;
        }

        // A completed charge converts any blocks the wave has not yet reached at once.
        if (isWaveActive()) finishWaveInstantly(entity);

        entity.m_9236_().m_5594_(null, entity.m_20183_(),
                ModSounds.ICE_AGE_SFX.get(), SoundSource.PLAYERS, 10.0F, 0.7F);

        // Start continuous freeze zone
        continuousComponent.startContinuity(entity, ZONE_TICKS);
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    // ------------------------------------------------------------------
    // Continuous zone events
    // ------------------------------------------------------------------

    private void onContinuityTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) return;

        // With both counters starting at 0, pulses fall on ticks 40, 80 … 1160, 29 in all, before
        // tick 1200 stops the zone.
        zoneTicksElapsed++;
        if (zoneTicksElapsed >= ZONE_TICKS) {
            continuousComponent.stopContinuity(entity);
            return;
        }

        effectsTickCounter++;
        // Resetting to 0 rather than subtracting keeps the pulses exactly EFFECTS_INTERVAL ticks
        // apart.
        if (effectsTickCounter >= EFFECTS_INTERVAL) {
            effectsTickCounter = 0;
            applyZoneEffects(entity);
        }
    }

    private void onContinuityEnd(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) return;

        // Effects are removed before the zone state is reset, so the cleanup uses the full set of
        // recorded targets from both phases.
        clearEntityEffects(entity);
        zoneCenter = null;
        zoneTicksElapsed = 0;
    }

    private void onRemove(LivingEntity entity, IAbility ability) {
        // Cleans up a running wave or zone when the ability is removed from the user.
        if (isWaveActive()) stopWave(entity);
        if (continuousComponent.isContinuous()) continuousComponent.stopContinuity(entity);
    }

    // ------------------------------------------------------------------
    // Effects
    // ------------------------------------------------------------------

    private void applyIceEffects(LivingEntity owner, LivingEntity target) {
        // Each duration comes from InoHelper using both entities, so different targets may get
        // different lengths from the same pulse.
        int frozenDur = InoHelper.calculateEffectDuration(owner, target,
                FROZEN_MIN, FROZEN_MAX, DORIKI_THRESHOLD);
        int frostbiteDur = InoHelper.calculateEffectDuration(owner, target,
                FROSTBITE_MIN, FROSTBITE_MAX, DORIKI_THRESHOLD);

        // Both effects use amplifier 0 and pass false for both flags; reapplying them each pulse
        // keeps targets in the zone affected.
        target.m_7292_(new MobEffectInstance(ModEffects.FROZEN.get(), frozenDur, 0, false, false));
        target.m_7292_(new MobEffectInstance(ModEffects.FROSTBITE.get(), frostbiteDur, 0, false, false));
    }

    private void applyZoneEffects(LivingEntity owner) {
        // The zone is centred on zoneCenter, not on the owner's current position.
        BlockPos center = zoneCenter;
        if (center == null) return;

        final double radius = waveRadius;

        rangeComponent.getTargetsInArea(owner, center, (float) radius)
                .forEach(target -> {
                    // Unlike the frontier hook, zone pulses skip the owner and any target
                    // AkumaTargeting does not treat as an enemy.
                    if (target == null || !target.m_6084_() || target == owner) return;
                    if (!AkumaTargeting.isEnemy(owner, target)) return;

                    double dx = target.m_20185_() - center.m_123341_();
                    double dz = target.m_20189_() - center.m_123343_();
                    double distSq = dx * dx + dz * dz;

                    // The area search is followed by a horizontal circle test from zoneCenter with
                    // the same radius, so only targets inside that circle are affected.
                    if (distSq <= radius * radius) {
                        applyIceEffects(owner, target);
                        // Recording zone targets lets clearEntityEffects remove their effects when
                        // the zone ends; the set ignores duplicates.
                        affectedEntities.add(target.m_20148_());
                    }
                });
    }

    private void clearEntityEffects(LivingEntity owner) {
        for (UUID entityId : affectedEntities) {
            // Targets that cannot be found by UUID are skipped and keep whatever effect time they
            // have left.
            LivingEntity target = findEntityByUuid(owner, entityId);
            if (target != null) {
                target.m_21195_(ModEffects.FROZEN.get());
                target.m_21195_(ModEffects.FROSTBITE.get());
            }
        }
        // Emptied here and at charge start, so targets from an earlier cast are never cleared by a
        // later one.
        affectedEntities.clear();
    }
}
