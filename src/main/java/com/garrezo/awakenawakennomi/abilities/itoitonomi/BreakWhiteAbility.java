/*
 * Implements a charged area attack that, once the charge completes, damages, bleeds and throws
 * nearby targets and then turns the ground around the user into string_weave. onUse starts the
 * charge, the charge end event resolves the burst, and onTick drives the visuals and the gradual
 * block conversion. The fields form a shared state machine: a pending column queue with cursor and
 * batch size, the set of converted positions, and the ring wave's centre, radius and tick counter.
 * restoreThreads resets all of it and runs when the ability is removed, before each new spread and
 * when the thread lifetime runs out.
 */
package com.garrezo.awakenawakennomi.abilities.itoitonomi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.awakenawakennomi.events.blocks.StringWeaveRestoreHandler;
import com.garrezo.awakenawakennomi.init.AwakenBlocks;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Break White: after a short charge, razor threads burst out of the ground around the user.
 *
 * <p>Targets in the burst are cut, made to bleed and thrown upward. The surrounding ground is
 * temporarily turned into {@code string_weave} and restored after a while. Standing on threads
 * makes the burst larger and stronger.
 */
public class BreakWhiteAbility extends Ability
{
    /**
     * Full cooldown after a completed burst; an interrupted charge gets the share computed by
     * chargeGuard.partialCooldown instead.
     */
    private static final int COOLDOWN = 800;
    private static final int CHARGE_TIME = 25;
    /**
     * Used when the user is not on threads; the tooltip shows only EMPOWERED_RADIUS.
     */
    private static final int RADIUS = 20;
    private static final int EMPOWERED_RADIUS = 30;
    /**
     * Raw values that are passed through AwakenAbilityHelper.scaledDamage before both the tooltip
     * and the actual hit.
     */
    private static final float DAMAGE = 36.0F;
    private static final float EMPOWERED_DAMAGE = 100.0F;
    /**
     * The bleeding amplifier is 1 when empowered and 0 otherwise.
     */
    private static final int BLEED_DURATION = 120;
    /**
     * The ring is drawn for ringTicksElapsed 0 to RING_TICKS inclusive, so it lasts 13 ticks and
     * grows from 0 to ringRadius.
     */
    private static final int RING_TICKS = 12;
    /**
     * Target length of the spread: columnsPerTick is size / 30 + 1, so 1200 columns give 41 per
     * tick and the last batch runs on tick 30.
     */
    private static final int CONVERSION_TICKS = 30;
    /**
     * Used both as the tick count after which onTick restores the blocks and as the offset added
     * to game time for restoreAt.
     */
    private static final int THREAD_LIFETIME = 220;

    /**
     * Block states banned by this rule are never woven (see canWeave).
     */
    private static final BlockProtectionRule GRIEF_RULE = new BlockProtectionRule.Builder(DefaultProtectionRules.CORE_FOLIAGE_ORE).build();
    private static final DustParticleOptions THREAD_DUST = new DustParticleOptions(new Vector3f(0.98F, 0.98F, 0.96F), 1.2F);
    private static final DustParticleOptions RING_DUST = new DustParticleOptions(new Vector3f(1.0F, 1.0F, 0.99F), 2.4F);

    public static final RegistryObject<AbilityCore<BreakWhiteAbility>> INSTANCE = AwakenRegistry.registerAbility(
        "break_white", "Break White",
        (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BreakWhiteAbility::new)
            .setUnlockCheck(ItoHelper::canUnlock)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                ImmutablePair.of("Makes razor threads burst out of the ground around the user, cutting and throwing enemies away.", null),
                ImmutablePair.of("Standing on threads makes the burst bigger and stronger", null)))
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setSourceType(SourceType.SLASH)
            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ito/break_white.png"))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                CooldownComponent.getTooltip(COOLDOWN),
                ChargeComponent.getTooltip(CHARGE_TIME),
                DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE), AwakenAbilityHelper.scaledDamage(EMPOWERED_DAMAGE)),
                RangeComponent.getTooltip(EMPOWERED_RADIUS, RangeComponent.RangeType.AOE))
            .build("awakenawakennomi"));

    /**
     * The start event plays the charge animation, and the end event runs after a completed or an
     * interrupted charge, so it must tell the two apart.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
        .addStartEvent(this::onChargeStart)
        .addEndEvent(this::onChargeEnd);
    /**
     * Wraps the charge component to report whether the charge finished and to scale the cooldown
     * after an interruption.
     */
    private final ChargeGuard chargeGuard = new ChargeGuard(this.chargeComponent);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Columns still to convert, sorted nearest-first; null means no spread is in progress.
     */
    private List<BlockPos> pendingColumns = null;
    private int columnCursor = 0;
    private int columnsPerTick = 0;
    /**
     * Positions this instance turned into string_weave, handed to
     * StringWeaveRestoreHandler.restoreNow on restore.
     */
    private final Set<BlockPos> convertedBlocks = new HashSet<>();
    /**
     * Absolute game time passed to the restore handler with each tracked block.
     */
    private long restoreAt = 0L;
    private int threadTicksElapsed = 0;
    /**
     * -1 means no ring wave is active; 0 or more is the current ring tick.
     */
    private int ringTicksElapsed = -1;
    private int ringRadius = 0;
    private BlockPos ringCenter = null;

    /**
     * The remove event reverts this instance's converted blocks and clears its queue and ring
     * state.
     */
    public BreakWhiteAbility(AbilityCore<BreakWhiteAbility> core)
    {
        super(core);
        this.addComponents(this.chargeComponent, this.rangeComponent, this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUse);
        this.addTickEvent(this::onTick);
        this.addRemoveEvent((entity, ability) -> this.restoreThreads(entity.m_9236_()));
    }

    /**
     * A use while charging is ignored, so the charge cannot restart, and the user must be on the
     * ground; the helper is expected to notify when they are not.
     */
    private void onUse(LivingEntity entity, IAbility ability)
    {
        if (this.chargeComponent.isCharging())
        {
            return;
        }

        if (!AwakenAbilityHelper.ensureOnGroundOrNotify(entity))
        {
            return;
        }

        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.BREAK_WHITE_CHARGE.get(), SoundSource.PLAYERS, 2.0F, 0.8F);
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability)
    {
        this.animationComponent.start(entity, ModAnimations.CROSSED_ARMS);
    }

    /**
     * Empowerment is decided here at release, so it depends on whether the user stands on threads
     * at the end of the charge, not at its start.
     */
    private void onChargeEnd(LivingEntity entity, IAbility ability)
    {
        if (!this.chargeGuard.completed())
        {
            this.animationComponent.stop(entity);
            // charge was interrupted: apply a partial cooldown instead of the full one
            this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(COOLDOWN));
            return;
        }

        boolean empowered = ItoHelper.isOnThreads(entity);
        int radius = empowered ? EMPOWERED_RADIUS : RADIUS;
        float damage = empowered ? EMPOWERED_DAMAGE : DAMAGE;
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.BREAK_WHITE_IMPACT.get(), SoundSource.PLAYERS, 3.0F, empowered ? 0.9F : 1.0F);

        // On the client this is null: targets are still hit and cut sounds still play, but
        // particles, the thread spread and the ring are skipped.
        ServerLevel serverLevel = entity.m_9236_() instanceof ServerLevel castLevel ? castLevel : null;
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, radius))
        {
            // Bleeding, particles, knockback and the launched effect apply only to targets for
            // which hurtBurst reports a hit.
            if (AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AwakenAbilityHelper.scaledDamage(damage)))
            {
                target.m_7292_(new MobEffectInstance(ModEffects.BLEEDING.get(), BLEED_DURATION, empowered ? 1 : 0, false, false));
                spawnCutFeedback(serverLevel, target);
                // Horizontal direction from user to target, normalized: a target 3 blocks east and
                // 4 south gives dist 5 and a velocity of (0.96, 1.2, 1.28).
                double dx = target.m_20185_() - entity.m_20185_();
                double dz = target.m_20189_() - entity.m_20189_();
                double dist = Math.sqrt(dx * dx + dz * dz);
                // At zero distance dx and dz stay 0, so the target is thrown straight up.
                if (dist > 0) { dx /= dist; dz /= dist; }
                AbilityHelper.setDeltaMovement(target, dx * 1.6, 1.2, dz * 1.6);
                target.m_7292_(new MobEffectInstance(ModEffects.LAUNCHED.get(), 20, 0, false, false));
            }
        }

        // The ring state is set here, but onTick only reads it on the server.
        if (serverLevel != null)
        {
            spawnEruptionParticles(serverLevel, entity, radius);
            this.startThreadSpread(entity, radius);
            this.ringCenter = entity.m_20183_();
            this.ringRadius = radius;
            this.ringTicksElapsed = 0;
        }

        this.animationComponent.stop(entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Runs only on the server; while charging it draws charge particles and does nothing else.
     */
    private void onTick(LivingEntity entity, IAbility ability)
    {
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel))
        {
            return;
        }

        if (this.chargeComponent.isCharging())
        {
            this.spawnChargeParticles(serverLevel, entity);
            return;
        }

        // The ring is drawn with the current tick before the counter is incremented, then reset
        // after tick RING_TICKS has been drawn.
        if (this.ringTicksElapsed >= 0)
        {
            this.spawnRingWave(serverLevel);
            this.ringTicksElapsed++;
            if (this.ringTicksElapsed > RING_TICKS)
            {
                this.ringTicksElapsed = -1;
                this.ringCenter = null;
            }
        }

        // With nothing queued and nothing converted there is no thread state, so the lifetime
        // counter is not advanced.
        if (this.pendingColumns == null && this.convertedBlocks.isEmpty())
        {
            return;
        }

        this.threadTicksElapsed++;
        if (this.pendingColumns != null)
        {
            this.convertNextColumns(entity);
        }
        // The restore fires even if columns are still pending, which clears the queue along with
        // the converted blocks.
        if (this.threadTicksElapsed >= THREAD_LIFETIME)
        {
            this.restoreThreads(entity.m_9236_());
        }
    }

    /**
     * Every third tick, six dust points on a 1.6-block circle, rotated 0.3 radians per tick so the
     * pattern turns.
     */
    private void spawnChargeParticles(ServerLevel serverLevel, LivingEntity entity)
    {
        if (entity.f_19797_ % 3 != 0)
        {
            return;
        }

        for (int i = 0; i < 6; i++)
        {
            double angle = Math.PI * 2.0 * i / 6.0 + entity.f_19797_ * 0.3;
            double x = entity.m_20185_() + Math.cos(angle) * 1.6;
            double z = entity.m_20189_() + Math.sin(angle) * 1.6;
            serverLevel.m_8767_(THREAD_DUST, x, entity.m_20186_() + 0.1, z, 1, 0.1, 0.05, 0.1, 0.0);
        }
    }

    private void spawnRingWave(ServerLevel serverLevel)
    {
        if (this.ringCenter == null)
        {
            return;
        }
        // Linear growth: with radius 20 at tick 6, r is 10 and r * 8 = 80 points; tick 0 gives r =
        // 0 and is skipped by the 0.5 check.
        double progress = this.ringTicksElapsed / (double) RING_TICKS;
        double r = this.ringRadius * progress;
        if (r < 0.5)
        {
            return;
        }

        // The point count scales with circumference but is clamped to 48 to 220.
        int points = Mth.m_14045_((int) (r * 8), 48, 220);
        for (int i = 0; i < points; i++)
        {
            double angle = Math.PI * 2.0 * i / points;
            double x = this.ringCenter.m_123341_() + 0.5 + Math.cos(angle) * r;
            double z = this.ringCenter.m_123343_() + 0.5 + Math.sin(angle) * r;
            // Each point is placed at the heightmap surface of its own column, so the ring follows
            // the terrain.
            double y = serverLevel.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(x), (int) Math.floor(z));

            serverLevel.m_8767_(RING_DUST, x, y + 0.6, z, 4, 0.06, 0.55, 0.06, 0.0);
            // Every sixth point also gets a second particle type.
            if (i % 6 == 0)
            {
                serverLevel.m_8767_(ParticleTypes.f_123797_, x, y + 0.9, z, 2, 0.08, 0.4, 0.08, 0.02);
            }
        }
    }

    private void spawnCutFeedback(ServerLevel serverLevel, LivingEntity target)
    {
        // Pitch is randomized between 0.9 and 1.1; the sound plays even without a server level.
        target.m_9236_().m_5594_(null, target.m_20183_(), AwakenSounds.BREAK_WHITE_CUT.get(), SoundSource.PLAYERS, 1.5F, 0.9F + target.m_9236_().f_46441_.m_188501_() * 0.2F);
        if (serverLevel == null)
        {
            return;
        }

        // Particles are centred at 60% of the target's height.
        double y = target.m_20186_() + target.m_20206_() * 0.6;
        serverLevel.m_8767_(THREAD_DUST, target.m_20185_(), y, target.m_20189_(), 18, 0.3, 0.35, 0.3, 0.02);
        serverLevel.m_8767_(ParticleTypes.f_123766_, target.m_20185_(), y, target.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
        serverLevel.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), y, target.m_20189_(), 8, 0.25, 0.3, 0.25, 0.05);
    }

    private void spawnEruptionParticles(ServerLevel serverLevel, LivingEntity entity, int radius)
    {
        for (int i = 0; i < radius * 4; i++)
        {
            double angle = serverLevel.f_46441_.m_188500_() * Math.PI * 2.0;
            // Taking the square root of a uniform random number spreads points evenly over the
            // disc area instead of bunching them at the centre.
            double dist = Math.sqrt(serverLevel.f_46441_.m_188500_()) * radius;
            serverLevel.m_8767_(THREAD_DUST, entity.m_20185_() + Math.cos(angle) * dist, entity.m_20186_() + 0.3, entity.m_20189_() + Math.sin(angle) * dist, 1, 0.05, 0.6, 0.05, 0.05);
        }
    }

    /**
     * Any earlier conversion is reverted first, so convertedBlocks and the queue hold only this
     * burst's positions.
     */
    private void startThreadSpread(LivingEntity entity, int radius)
    {
        this.restoreThreads(entity.m_9236_());

        BlockPos center = entity.m_20183_();
        List<BlockPos> columns = new ArrayList<>();
        for (int dx = -radius; dx <= radius; dx++)
        {
            for (int dz = -radius; dz <= radius; dz++)
            {
                // Keeps only offsets inside the circle of the given radius, all at the user's
                // block height; findSurfaceBlock later searches vertically.
                if (dx * dx + dz * dz <= radius * radius)
                {
                    columns.add(center.m_7918_(dx, 0, dz));
                }
            }
        }
        // Sorting by squared distance to the centre makes the conversion spread outward from the
        // user.
        columns.sort(Comparator.comparingDouble(pos -> pos.m_123331_(center)));

        this.pendingColumns = columns;
        this.columnCursor = 0;
        this.columnsPerTick = Math.max(1, columns.size() / CONVERSION_TICKS + 1);
        this.threadTicksElapsed = 0;
        this.restoreAt = entity.m_9236_().m_46467_() + THREAD_LIFETIME;
    }

    /**
     * Handles up to columnsPerTick columns starting at the cursor; columns with no surface block
     * still count toward the batch.
     */
    private void convertNextColumns(LivingEntity entity)
    {
        Level level = entity.m_9236_();
        int processed = 0;
        while (processed < this.columnsPerTick && this.columnCursor < this.pendingColumns.size())
        {
            BlockPos column = this.pendingColumns.get(this.columnCursor++);
            processed++;
            BlockPos pos = this.findSurfaceBlock(level, column);
            if (pos == null)
            {
                continue;
            }

            BlockState current = level.m_8055_(pos);
            if (this.canWeave(level, pos, current) && level instanceof ServerLevel serverLevel)
            {
                this.convertedBlocks.add(pos);
                // The original state is recorded with the handler before the block is replaced, so
                // the handler keeps the pre-weave state.
                StringWeaveRestoreHandler.track(serverLevel, pos, current, this.restoreAt);
                level.m_46597_(pos, AwakenBlocks.STRING_WEAVE.get().m_49966_());
            }
        }

        // Once the queue is exhausted it is dropped, so onTick stops calling this method.
        if (this.columnCursor >= this.pendingColumns.size())
        {
            this.pendingColumns = null;
            this.columnCursor = 0;
        }
    }

    /**
     * Also cancels any running ring wave, and it resets the counters whether or not the level is a
     * server level.
     */
    private void restoreThreads(Level level)
    {
        this.ringTicksElapsed = -1;
        this.ringCenter = null;
        if (level instanceof ServerLevel serverLevel)
        {
            StringWeaveRestoreHandler.restoreNow(serverLevel, this.convertedBlocks);
        }

        this.convertedBlocks.clear();
        this.pendingColumns = null;
        this.columnCursor = 0;
        this.threadTicksElapsed = 0;
    }

    /**
     * Scans from 3 blocks above the column down to 6 below and takes the first block that passes
     * the upward face check and whose neighbour above passes any of three state tests; returns
     * null if none of the 10 positions qualifies.
     */
    private BlockPos findSurfaceBlock(Level level, BlockPos column)
    {
        for (int dy = 3; dy >= -6; dy--)
        {
            BlockPos pos = column.m_7918_(0, dy, 0);
            BlockState state = level.m_8055_(pos);
            if (!state.m_60783_(level, pos, Direction.UP))
            {
                continue;
            }

            BlockState above = level.m_8055_(pos.m_7494_());
            if (above.m_60795_() || !above.m_280555_() || above.m_247087_())
            {
                return pos.m_7949_();
            }
        }
        return null;
    }

    /**
     * Rejects empty states, blocks already woven (so a weave block is never recorded as an
     * original state), one specific vanilla block, states with a negative m_60800_ value, and
     * anything banned by GRIEF_RULE.
     */
    private boolean canWeave(Level level, BlockPos pos, BlockState state)
    {
        if (state.m_60795_())
        {
            return false;
        }
        if (state.m_60734_() == AwakenBlocks.STRING_WEAVE.get())
        {
            return false;
        }
        if (state.m_60734_() == Blocks.f_50752_)
        {
            return false;
        }
        if (state.m_60800_(level, pos) < 0.0F)
        {
            return false;
        }
        return !GRIEF_RULE.isBanned(state);
    }
}
