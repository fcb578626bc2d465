/*
 * Charges a ground-shattering blast and then feeds a BlockWaveAbility wave with its block, column
 * and frontier callbacks. useEvent starts the charge, and startChargeEvent gathers up to 900
 * shuffled nearby positions for particles and for launching. If the charge completed and the spot
 * allows destruction, endChargeEvent builds the shared damage source and the column map, prepares
 * the wave and starts continuity. onAbilityTick then advances the wave each server tick while
 * continuity holds. onWaveComplete, onRemoveEvent and onWaveCleanup stop the wave and drop the
 * per-cast state.
 */
package com.garrezo.awakenawakennomi.abilities.guraguranomi;

import com.garrezo.awakenawakennomi.api.abilities.BlockWaveAbility;
import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.InoHelper;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.BlockTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.protection.ProtectedArea;
import xyz.pixelatedw.mineminenomi.data.world.ProtectedAreasData;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.init.ModTags;
import xyz.pixelatedw.mineminenomi.particles.effects.BreakingBlocksParticleEffect;

/**
 * Tenchi Hokai: after a long charge, a block wave expands outward from the user and tears up
 * the ground. Columns reached by the wave may launch a tracked block radially outward as a
 * {@link FallingBlockEntity}, weighted by distance from the center. Enemies reached by the
 * wave frontier are damaged, knocked back and left unconscious and fragile.
 */
public class TenchiHokaiAbility extends BlockWaveAbility {

    /**
     * Used as the wave radius, the AOE tooltip range and the target search radius during charge;
     * the launch chance in onColumnStart reaches zero at half of it, 40 blocks.
     */
    private static final int EXPLOSION_RADIUS = 80;
    private static final int EXPLOSION_DEPTH = 34;

    private static final float COOLDOWN = 4800.0F;
    private static final float CHARGE_TIME = 240.0F;
    /**
     * Base of the frontier damage falloff, 200 minus half the capped distance; with the 280 cap
     * the lowest value is 200 - 140 = 60, which equals MIN_DAMAGE, used here only for the tooltip
     * range.
     */
    private static final float MAX_DAMAGE = 200.0F;
    private static final float MIN_DAMAGE = 60.0F;
    /**
     * Lower and upper unconscious durations and the doriki threshold passed to
     * InoHelper.calculateEffectDuration; how they combine is decided there.
     */
    private static final int MIN_UNCONSCIOUS = 20;
    private static final int MAX_UNCONSCIOUS = 20 * 10;
    private static final int DORIKI_THRESHOLD = 10000;
    private static final int FRAGILE_DURATION = 20 * 10;

    /**
     * Registers the single description line under the mod id and the tenchi_hokai key; the pair's
     * second element is null.
     */
    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "tenchi_hokai",
            (Pair) ImmutablePair.of(
                    "Tears the ground apart over a huge area, throwing it into the air and knocking out enemies.", null));
    /**
     * Unlocking is gated by GuraHelper::canUnlock; the advanced tooltip lists cooldown, charge
     * time, AOE range and the damage range after AwakenAbilityHelper.scaledDamage.
     */
    public static final RegistryObject<AbilityCore<TenchiHokaiAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "tenchi_hokai", "Tenchi Hokai",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS,
                    TenchiHokaiAbility::new)
                    .setUnlockCheck(GuraHelper::canUnlock)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/gura/tenchi_hokai.png"))
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(CHARGE_TIME),
                            RangeComponent.getTooltip(EXPLOSION_RADIUS, RangeComponent.RangeType.AOE),
                            DealDamageComponent.getTooltip(
                                    AwakenAbilityHelper.scaledDamage(MIN_DAMAGE),
                                    AwakenAbilityHelper.scaledDamage(MAX_DAMAGE)))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceElement(SourceElement.SHOCKWAVE)
                    .build("awakenawakennomi"));

    /**
     * The charge drives the whole ability: start gathers blocks, each tick gives feedback and
     * effects, and the end releases the wave or applies a partial cooldown.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::startChargeEvent)
            .addTickEvent(this::duringChargeEvent)
            .addEndEvent(this::endChargeEvent);
    /**
     * Wraps the charge so endChargeEvent can tell a completed charge from an interrupted one and
     * size a partial cooldown.
     */
    private final ChargeGuard chargeGuard = new ChargeGuard(this.chargeComponent);

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final BlockTrackerComponent blockTrackerComponent = new BlockTrackerComponent(this);
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this);
    /**
     * Receives the breaking-block particle positions chosen in startChargeEvent; cleared at each
     * charge start.
     */
    private final BreakingBlocksParticleEffect.Details details = new BreakingBlocksParticleEffect.Details(40);

    // Per-cast state, populated in endChargeEvent and cleared in onWaveCleanup.
    private Set<UUID> hitEntities;
    /**
     * Built once per cast so every frontier hit shares the same modified handler settings.
     */
    private DamageSource destructionDamageSource;
    // Keyed by the packed x/z column (see xzKey); value is the tracked block to launch in that column.
    private Map<Long, BlockPos> pendingFallingByXZ;

    /**
     * Charge-time interval between charge sounds, so with a 240 charge the sound fires at charge
     * times 0, 80, 160 and 240 when they are reached exactly.
     */
    private static final int CHARGE_SOUND_TICKS = 80;

    /**
     * Sets the base-class wave parameters before any cast: radius 80, depth 34, 20000 blocks per
     * tick, a squared inner radius of 9, that is 3 blocks, and surfaceOnly off.
     */
    public TenchiHokaiAbility(AbilityCore<TenchiHokaiAbility> core) {
        super(core);
        this.waveRadius = EXPLOSION_RADIUS;
        this.waveDepth = EXPLOSION_DEPTH;
        this.blocksPerTick = 20000;
        this.innerSafeRadiusSq = 9;
        this.surfaceOnly = false;

        this.addComponents(
                this.chargeComponent,
                this.animationComponent,
                this.rangeComponent,
                this.dealDamageComponent,
                this.blockTrackerComponent,
                this.continuousComponent
        );

        // The user must be on the ground and Shima Yurashi must not be charging.
        this.addCanUseCheck(AbilityUseConditions::requiresOnGround);
        this.addCanUseCheck(GuraHelper::checkShimaYurashiNotCharging);

        this.addUseEvent(this::useEvent);
        this.addTickEvent(this::onAbilityTick);
        this.addRemoveEvent(this::onRemoveEvent);
    }

    /**
     * Rejects a state for which m_60795_ holds, any state in BlockTags.f_13070_, any state for
     * which m_155947_ holds, and any position where AkumaProtection refuses block changes for this
     * entity; everything else is handed to processBlock.
     */
    @Override
    protected boolean canAffectBlock(LivingEntity entity, BlockPos pos, BlockState state) {
        if (state.m_60795_()) return false;
        if (state.m_204336_(BlockTags.f_13070_)) return false;
        if (state.m_155947_()) return false;
        if (!AkumaProtection.canAlterBlocksAt(entity, pos)) return false;
        return true;
    }

    @Override
    protected void processBlock(LivingEntity entity, BlockPos pos, BlockState state) {
        // Replaces the block with the default state of Blocks.f_50016_ using flags 2 | 16, value
        // 18.
        entity.m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 2 | 16);
    }

    @Override
    protected void onColumnStart(LivingEntity entity, int x, int z, int xzDistSq) {
        // Launch the tracked block of this column as a FallingBlockEntity. The chance falls
        // off linearly from 100% at the center to 0% at half the wave radius.
        if (this.pendingFallingByXZ == null) return;
        // remove rather than get, so a column visited again by the wave finds nothing and launches
        // no second block.
        BlockPos fallingPos = this.pendingFallingByXZ.remove(xzKey(x, z));
        if (fallingPos == null) return;

        BlockPos center = this.getWaveCenter();
        double dx = x - center.m_123341_();
        double dz = z - center.m_123343_();
        double len = Math.sqrt(dx * dx + dz * dz);
        // With waveRadius 80 the divisor is 40: len 10 gives 1 - 10/40 = 0.75, len 30 gives 0.25,
        // and at 40 or more the chance is 0 or negative, so the next check returns for any
        // non-negative draw.
        float launchChance = 1.0F - (float) (len / ((double) this.waveRadius / 2));
        if (entity.m_9236_().f_46441_.m_188501_() >= launchChance) return;

        // Reads the state again because the column was indexed at release and the world may have
        // changed since; the m_60795_ check skips the launch.
        BlockState fallingState = entity.m_9236_().m_8055_(fallingPos);
        if (fallingState.m_60795_()) return;

        FallingBlockEntity falling = FallingBlockEntity.m_201971_(entity.m_9236_(), fallingPos, fallingState);
        falling.f_31943_ = false;
        falling.f_31942_ = 1;
        falling.m_149656_(1.5F, 25);
        // A column exactly at the center has len 0; it would divide by zero, so it keeps the
        // factory's motion. Otherwise the block moves outward at 2.5 with an upward 2.0, e.g. dx
        // 3, dz 4, len 5 gives (1.5, 2.0, 2.0).
        if (len > 0.0) {
            AbilityHelper.setDeltaMovement(falling, dx / len * 2.5, 2.0, dz / len * 2.5);
        }
    }

    /**
     * Hits each living target once per cast, at the tick the frontier's squared radius reaches its
     * horizontal squared distance; the null guard skips ticks before endChargeEvent set the state
     * or after cleanup cleared it.
     */
    @Override
    protected void onFrontierTick(LivingEntity entity, int oldRadiusSq) {
        if (this.hitEntities == null || this.destructionDamageSource == null) return;
        BlockPos center = this.getWaveCenter();
        // Caps the 3D distance used for falloff: a target 100 blocks away takes 200 - 50 = 150
        // before scaling, and one at 280 or farther takes 60.
        final float distanceCap = 280.0F;
        // Searches the whole wave radius every tick and filters to the rim below, so far targets
        // wait until the frontier reaches them.
        this.rangeComponent.getTargetsInArea(entity, this.waveRadius).stream()
                .filter(t -> t != null && t.m_6084_() && !this.hitEntities.contains(t.m_20148_()))
                .forEach(t -> {
                    double dx = t.m_20185_() - center.m_123341_();
                    double dz = t.m_20189_() - center.m_123343_();
                    if (dx * dx + dz * dz > oldRadiusSq) return; // not at the rim yet
                    this.hitEntities.add(t.m_20148_());
                    double dy = t.m_20186_() - center.m_123342_();
                    float damage = MAX_DAMAGE
                            - (float) Math.min(distanceCap, Math.sqrt(dx * dx + dy * dy + dz * dz)) / 2.0F;
                    // A rejected hit skips knockback and effects, but the target stays in
                    // hitEntities and is not retried.
                    if (!AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, t,
                            AwakenAbilityHelper.scaledDamage(damage), this.destructionDamageSource)) {
                        return;
                    }
                    // Knockback is applied only when m_20096_ holds for the target: 30 outward
                    // horizontally and 5 upward, except for a target directly above the center,
                    // where the direction is undefined.
                    if (t.m_20096_()) {
                        double len = Math.sqrt(dx * dx + dz * dz);
                        if (len > 0.0) {
                            AbilityHelper.setDeltaMovement(t, dx / len * 30.0, 5.0, dz / len * 30.0);
                        }
                    }
                    int duration = InoHelper.calculateEffectDuration(entity, t, MIN_UNCONSCIOUS, MAX_UNCONSCIOUS,
                            DORIKI_THRESHOLD);
                    // Unconscious for the InoHelper duration plus Fragile for 200 ticks, both
                    // amplifier 0 and both with the two flags false.
                    t.m_7292_(new MobEffectInstance(ModEffects.UNCONSCIOUS.get(), duration, 0, false, false));
                    t.m_7292_(new MobEffectInstance(ModEffects.FRAGILE.get(), FRAGILE_DURATION, 0, false, false));
                });
    }

    /**
     * Stopping the wave and also ending continuity keeps onAbilityTick from treating the cast as
     * still running.
     */
    @Override
    protected void onWaveComplete(LivingEntity entity) {
        this.stopWave(entity);
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    /**
     * Clearing these makes the null guards in onColumnStart and onFrontierTick return until the
     * next release.
     */
    @Override
    protected void onWaveCleanup(LivingEntity entity) {
        this.hitEntities = null;
        this.destructionDamageSource = null;
        this.pendingFallingByXZ = null;
    }

    @Override
    protected SoundEvent getWaveTickSound() {
        return ModSounds.GENERIC_EXPLOSION_SHORT.get();
    }

    /**
     * Sample count grows with the ring: radius 0-39 gives 1, 40-79 gives 2, 80 gives 3. Each
     * sample sits at a random angle and 80-120% of the frontier radius, at the center's y.
     */
    @Override
    protected void spawnFrontierParticles(LivingEntity entity, BlockPos center, int frontierRadius) {
        if (!(entity.m_9236_() instanceof ServerLevel sv)) return;
        // A few particles scattered around the current frontier ring, one more per 40 blocks of radius.
        int samples = 1 + frontierRadius / 40;
        for (int s = 0; s < samples; s++) {
            double a = sv.f_46441_.m_188500_() * 2.0 * Math.PI;
            double r = frontierRadius * (0.8 + sv.f_46441_.m_188500_() * 0.4);
            sv.m_8767_(ParticleTypes.f_123813_,
                    center.m_123341_() + Math.cos(a) * r,
                    center.m_123342_(),
                    center.m_123343_() + Math.sin(a) * r,
                    1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /**
     * Only starts the charge; all further work runs from the charge events.
     */
    private void useEvent(LivingEntity entity, IAbility ability) {
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    /**
     * Shuffling first means the 900 limit picks a random subset of the positions from
     * getNearbyBlockPositions (40 and 5, excluding BLOCK_PROT_CORE). Nothing is collected inside a
     * protected area that forbids destruction, which leaves no particles and no launchable blocks.
     */
    private void startChargeEvent(LivingEntity entity, IAbility ability) {
        // Collect nearby blocks for the breaking particles and the falling block pool.
        List<BlockPos> positions = this.blockTrackerComponent.getNearbyBlockPositions(entity.m_20183_(),
                entity.m_9236_(), 40, 5, ModTags.Blocks.BLOCK_PROT_CORE);
        Collections.shuffle(positions);

        this.details.clearPositions();
        this.blockTrackerComponent.clearPositions();

        Optional<ProtectedArea> source = ProtectedAreasData.get((ServerLevel) entity.m_9236_())
                .getProtectedArea((int) entity.m_20185_(), (int) entity.m_20186_(), (int) entity.m_20189_());
        if (source.isEmpty() || source.get().canDestroyBlocks()) {
            positions.stream().limit(900).forEach(pos -> {
                // Only positions for which m_45527_ holds get particles, while every position past
                // the distance check is tracked for launching.
                if (entity.m_9236_().m_45527_(pos)) {
                    this.details.addPosition(pos);
                }
                // Blocks right next to the user are never launched.
                if (pos.m_123331_(entity.m_20183_()) > 9) {
                    this.blockTrackerComponent.addBlockPos(pos);
                }
            });
        }

        // The animation length equals the charge time, 240, so it spans the whole charge unless
        // stopped early in endChargeEvent.
        this.animationComponent.start(entity, ModAnimations.KAISHIN, (int) CHARGE_TIME);
    }

    /**
     * Sound is server-side only, with volume and pitch rising with progress: at 80, chargePercent
     * is 0.333, giving volume 3.67 and pitch 0.867; at 160 it is 0.667, giving 4.33 and 0.933.
     */
    private void duringChargeEvent(LivingEntity entity, IAbility ability) {
        // Charge sound every CHARGE_SOUND_TICKS ticks, getting louder and higher toward release.
        if (!entity.m_9236_().m_5776_() && this.chargeComponent.getChargeTime() % CHARGE_SOUND_TICKS == 0.0F) {
            float chargePercent = this.chargeComponent.getChargeTime() / CHARGE_TIME;
            entity.m_9236_().m_5594_(null, entity.m_20183_(),
                    AwakenSounds.TENCHI_HOKAI_CHARGE.get(), SoundSource.PLAYERS,
                    3.0F + chargePercent * 2.0F, 0.8F + chargePercent * 0.2F);
        }
        if (this.chargeComponent.getChargeTime() % 5.0f == 0.0F) {
            WyHelper.spawnParticleEffect(ModParticleEffects.GREAT_STOMP.get(), entity,
                    entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        }
        // A 10-tick Movement Blocked effect renewed every charge tick keeps the user in place for
        // the whole charge.
        entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 10, 0, false, false));
        // Targets within 80 blocks get a 10-tick Dizzy effect only when a 10-block downward clip
        // from their position hits a block collider.
        this.rangeComponent.getTargetsInArea(entity, EXPLOSION_RADIUS).stream()
                .filter(t -> t != null && t.m_6084_() && t.m_9236_().m_45547_(new ClipContext(
                        t.m_20182_(), t.m_20182_().m_82520_(0, -10, 0),
                        ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, t)).m_6662_() == HitResult.Type.BLOCK)
                .forEach(t -> t.m_7292_(new MobEffectInstance(ModEffects.DIZZY.get(), 10, 0, false, false)));
    }

    /**
     * An interrupted charge only stops the animation and applies a partial cooldown; no wave,
     * sound or full cooldown follows.
     */
    private void endChargeEvent(LivingEntity entity, IAbility ability) {
        if (!this.chargeGuard.completed()) {
            this.animationComponent.stop(entity);
            this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(COOLDOWN));
            return;
        }

        if (entity.m_9236_().m_5776_()) return;

        // Air cracks appear at the x and z of an entity hit within 1.5 blocks, at the user's eye
        // height.
        EntityHitResult entityHitResult = WyHelper.rayTraceEntities(entity, 1.5D);
        if (entityHitResult != null) {
            WyHelper.spawnParticleEffect(ModParticleEffects.AIR_CRACKS.get(), entity,
                    entityHitResult.m_82450_().m_7096_(), entity.m_20188_(),
                    entityHitResult.m_82450_().m_7094_());
        }

        BlockPos centerPos = entity.m_20183_();
        Optional<ProtectedArea> source = ProtectedAreasData.get((ServerLevel) entity.m_9236_())
                .getProtectedArea(centerPos.m_123341_(), centerPos.m_123342_(), centerPos.m_123343_());

        // Inside a protected area that forbids destruction no wave starts; the sound, the
        // animation stop and the full cooldown below still apply.
        if (source.isEmpty() || source.get().canDestroyBlocks()) {
            this.hitEntities = new HashSet<>();
            this.destructionDamageSource = this.dealDamageComponent.getDamageSource(entity);
            IDamageSourceHandler dmgHandler = IDamageSourceHandler.getHandler(this.destructionDamageSource);
            // The shared source bypasses logia, carries 0.5 ability piercing for this core and is
            // unavoidable.
            dmgHandler.bypassLogia();
            dmgHandler.addAbilityPiercing(0.5F, this.getCore());
            dmgHandler.setUnavoidable();

            // Index the tracked blocks by column so each can be launched when the wave reaches it.
            this.pendingFallingByXZ = new HashMap<>();
            // Tracked blocks in the same column overwrite each other, so at most one block per
            // column is launched. The map must exist before prepareWave so onColumnStart can find
            // entries.
            for (BlockPos pos : this.blockTrackerComponent.getPositions()) {
                this.pendingFallingByXZ.put(xzKey(pos.m_123341_(), pos.m_123343_()), pos);
            }
            this.prepareWave(entity, centerPos);

            // Continuity is what onAbilityTick checks; losing it stops the wave.
            this.continuousComponent.startContinuity(entity);
        }

        entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.GURA_SFX.get(),
                SoundSource.PLAYERS, 5.0F, 1.0F);
        this.animationComponent.stop(entity);
        // The full cooldown is applied even when the area blocked the wave.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Runs every ability tick but advances only an active wave on the server; if continuity ended
     * by any path, the wave is stopped instead of ticked.
     */
    private void onAbilityTick(LivingEntity entity, IAbility ability) {
        if (!this.isWaveActive()) return;
        if (entity.m_9236_().m_5776_()) return;

        if (!this.continuousComponent.isContinuous()) {
            this.stopWave(entity);
            return;
        }

        this.tickWave(entity);
    }

    /**
     * Stops a running wave when the ability is removed, so no frontier or block work continues
     * afterwards.
     */
    private void onRemoveEvent(LivingEntity entity, IAbility ability) {
        if (this.isWaveActive()) {
            this.stopWave(entity);
        }
    }

    /**
     * Packs x into the low 32 bits and z into the high 32 bits. The mask keeps a negative x from
     * sign-extending into z's bits: x -1, z 2 gives 0x00000002FFFFFFFF.
     */
    private static long xzKey(int x, int z) {
        return ((long) x & 0xFFFFFFFFL) | (((long) z) << 32);
    }
}
