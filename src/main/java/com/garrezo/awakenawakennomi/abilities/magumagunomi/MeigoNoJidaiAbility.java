package com.garrezo.awakenawakennomi.abilities.magumagunomi;

import com.garrezo.awakenawakennomi.api.abilities.BlockWaveAbility;
import com.garrezo.akumalib.api.abilities.IChargeInterruptible;
import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.util.EffectsHelper;
import com.garrezo.akumalib.util.InoHelper;
import com.garrezo.awakenawakennomi.init.AwakenDamageSources;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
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
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

/**
 * Meigo no Jidai
 * <p>
 * While charging, a wave expands outward from the caster up to 120 blocks,
 * turning the ground into basalt-like rock and lava and burning every entity
 * it reaches. Once the charge completes, the zone keeps applying magma burn
 * and fire to enemies inside it for the rest of the continuous phase.
 * <p>
 * Movement is blocked while charging via ModEffects.MOVEMENT_BLOCKED.
 */
public class MeigoNoJidaiAbility extends BlockWaveAbility implements IChargeInterruptible
{
    // Wave / crust tuning
    private static final int WAVE_RADIUS = 120;
    private static final int CRUST_DEPTH = 7;

    // Burst tuning
    private static final float COOLDOWN = 20 * 240;
    /**
     * This is 200 ticks. It is a float so the ratios divided by it in the charge tick and the
     * cancel cooldown stay fractional.
     */
    private static final float CHARGE_TIME = 20 * 10;
    private static final int MAGMA_BURN_MIN = 100;
    private static final int MAGMA_BURN_MAX = 400;
    private static final int MAGMA_BURN_AMPLIFIER = 2;
    private static final int FIRE_SECONDS = 8;
    private static final float IMPACT_DAMAGE = 60F;
    private static final int DORIKI_THRESHOLD = 10000;

    // Lavafield tuning
    private static final int EFFECTS_INTERVAL = 2 * 20;
    /**
     * This is 1200 ticks, 60 seconds, of lavafield after a completed charge.
     */
    private static final int ZONE_TICKS = 60 * 20;

    // Surface-feel generation
    private static final float LAVA_POCKET_CHANCE = 0.03f; // deep blocks left as lava pockets
    private static final float SURFACE_LAVA_CHANCE = 0.10f; // exposed basin surface turned to lava

    // Blocks the wave itself places; they are never converted again
    private static final Set<Block> CONVERTED_BLOCKS = Set.of(
            Blocks.f_50450_,
            Blocks.f_50137_,
            Blocks.f_152597_,
            Blocks.f_50730_,
            Blocks.f_152496_,
            Blocks.f_50353_,
            Blocks.f_49991_
    );

    private static final String DESCRIPTION_TRANSLATION_ID = "meigo_no_jidai";
    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", DESCRIPTION_TRANSLATION_ID,
            new Pair[]{(Pair) ImmutablePair.of("Melts the ground in a huge wave around the user, leaving burning magma and basalt behind.", null)});

    public static final RegistryObject<AbilityCore<MeigoNoJidaiAbility>> INSTANCE = AwakenRegistry.registerAbility("meigo_no_jidai", "Meigo no Jidai",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, MeigoNoJidaiAbility::new)
                    .setUnlockCheck(MaguAwakenHelper::canUnlock)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/magu/meigo_no_jidai.png"))
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            (entity, ability) -> new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_DAMAGE, IMPACT_DAMAGE, IMPACT_DAMAGE).build().getStatDescription(),
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(CHARGE_TIME),
                            RangeComponent.getTooltip(WAVE_RADIUS, RangeComponent.RangeType.AOE))
                    .setSourceElement(SourceElement.FIRE)
                    .build("awakenawakennomi"));

    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::onStartCharge)
            .addTickEvent(this::onChargeTick)
            .addEndEvent(this::onChargeEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onContinuityTick)
            .addEndEvent(this::onContinuityEnd);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final ChargeGuard chargeGuard = new ChargeGuard(this.chargeComponent);

    // Entities already hit by the wave or the zone; cleared on each activation
    private final Set<UUID> affectedEntities = new HashSet<>();

    // Lavafield state
    private BlockPos zoneCenter;
    private int effectsTickCounter;
    private int zoneTicksElapsed;
    private int chargeTicksElapsed;

    // Set when a second cast signals cancel; checked in onChargeEnd
    private boolean chargeWasCancelled = false;

    public MeigoNoJidaiAbility(AbilityCore<MeigoNoJidaiAbility> core)
    {
        super(core);

        // The wave follows the terrain outward from the caster and has no
        // inner safe radius.
        this.waveRadius = WAVE_RADIUS;
        this.followTerrain = true;
        this.crustDepth = CRUST_DEPTH;
        this.innerSafeRadiusSq = -1;

        super.addComponents(this.chargeComponent, this.animationComponent, this.continuousComponent, this.rangeComponent);
        super.addCanUseCheck(AbilityUseConditions::requiresOnGround);
        super.addUseEvent(this::onUse);
        super.addRemoveEvent(this::onRemove);
    }

    // -------------------------------------------------------------------------
    // BlockWaveAbility hooks (terrain)
    // -------------------------------------------------------------------------

    @Override
    protected boolean canAffectBlock(LivingEntity caster, BlockPos pos, BlockState state)
    {
        // Skip air, tagged blocks, already converted blocks and block entities
        if (state.m_60795_())
            return false;
        if (state.m_204336_(BlockTags.f_13070_))
            return false;
        // Every block the pick methods can return, plus lava, must be in CONVERTED_BLOCKS.
        // Otherwise a later pass over the same spot would convert it again and re-roll it.
        if (CONVERTED_BLOCKS.contains(state.m_60734_()))
            return false;
        if (state.m_155947_())
            return false;

        // Honor block protection
        return AkumaProtection.canAlterBlocksAt(caster, pos);
    }

    @Override
    protected boolean countsTowardsCrust(BlockState state)
    {
        // Burnables are charred or cleared as they're hit, so they don't
        // count as crust.
        if (isBurnable(state))
            return false;
        // Replaceable blocks without any fluid don't count as crust either.
        var fluid = state.m_60819_();
        // Replaceable blocks that hold fluid still count as crust, matching processBlock, which
        // turns them into lava when they have a floor.
        if (state.m_247087_() && fluid.m_76178_())
            return false;
        return true;
    }

    @Override
    protected void processBlock(LivingEntity caster, BlockPos pos, BlockState state)
    {
        Level level = caster.m_9236_();
        RandomSource random = level.f_46441_;

        // Order: liquids first, then other replaceable blocks, then burnables,
        // then surface/deep classification of solid terrain.
        if (this.isLiquid(state))
        {
            // Liquids with a floor beneath become lava; floorless ones are
            // left untouched to avoid floating pools.
            if (hasFloor(level, pos))
                level.m_7731_(pos, Blocks.f_49991_.m_49966_(), 18);
            return;
        }

        // Liquids already returned above, so only fluid-free replaceable blocks reach here.
        // Swapping these two checks would clear liquids instead of turning them to lava.
        if (state.m_247087_())
        {
            // Other replaceable blocks are simply cleared.
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 18);
            return;
        }

        if (this.isBurnable(state))
        {
            // Burnables are charred when grounded, otherwise cleared.
            level.m_7731_(pos, hasFloor(level, pos)
                    ? this.pickCharredBlock(random)
                    : Blocks.f_50016_.m_49966_(), 18);
            return;
        }

        // Solid terrain. Surface = open or replaceable block above.
        // Deep = covered by other terrain.
        BlockState above = level.m_8055_(pos.m_7494_());
        boolean isSurface = above.m_60795_() || above.m_247087_();

        if (isSurface)
        {
            // Small chance to turn a grounded basin surface into lava,
            // otherwise a surface rock.
            float r = random.m_188501_();
            // The cheap random roll comes first, so the floor and basin lookups only run on about
            // 1 in 10 surface blocks.
            if (r < SURFACE_LAVA_CHANCE && hasFloor(level, pos) && isBasin(level, pos))
                level.m_7731_(pos, Blocks.f_49991_.m_49966_(), 18);
            else
                level.m_7731_(pos, this.pickSurfaceBlock(random), 18);
            return;
        }

        // Deep: mostly rock, with a rare lava pocket only where the block is
        // fully sealed by solid terrain.
        if (random.m_188501_() < LAVA_POCKET_CHANCE && this.isSealed(level, pos))
            level.m_7731_(pos, Blocks.f_49991_.m_49966_(), 18);
        else
            level.m_7731_(pos, this.pickDeepBlock(random), 18);
    }

    private BlockState pickSurfaceBlock(RandomSource random)
    {
        float r = random.m_188501_();
        // Cumulative cut points give shares of 48%, 20%, 15%, 10% and 7%. Each cut must stay above
        // the previous one.
        if (r < 0.48f)
            return Blocks.f_50450_.m_49966_();
        if (r < 0.68f)
            return Blocks.f_50137_.m_49966_();
        if (r < 0.83f)
            return Blocks.f_50730_.m_49966_();
        if (r < 0.93f)
            return Blocks.f_152597_.m_49966_();
        return Blocks.f_152496_.m_49966_();
    }

    private BlockState pickDeepBlock(RandomSource random)
    {
        float r = random.m_188501_();
        // The shares are 55%, 20%, 17% and 8%.
        if (r < 0.55f)
            return Blocks.f_50137_.m_49966_();
        if (r < 0.75f)
            return Blocks.f_50730_.m_49966_();
        if (r < 0.92f)
            return Blocks.f_152597_.m_49966_();
        return Blocks.f_152496_.m_49966_();
    }

    private BlockState pickCharredBlock(RandomSource random)
    {
        float r = random.m_188501_();
        // The shares are 55%, 33% and 12%.
        if (r < 0.55f)
            return Blocks.f_50730_.m_49966_();
        if (r < 0.88f)
            return Blocks.f_50137_.m_49966_();
        return Blocks.f_50353_.m_49966_();
    }

    /** Replaceable blocks that hold a fluid. */
    private boolean isLiquid(BlockState state)
    {
        return !state.m_60819_().m_76178_() && state.m_247087_();
    }

    /** Flammable blocks, which the wave chars or clears. */
    private boolean isBurnable(BlockState state)
    {
        return state.m_278200_()
                || state.m_204336_(BlockTags.f_13106_)
                || state.m_204336_(BlockTags.f_13090_)
                || state.m_204336_(BlockTags.f_13035_)
                || state.m_204336_(BlockTags.f_13089_);
    }

    /** Floor exists below: solid terrain or lava. */
    private boolean hasFloor(Level level, BlockPos pos)
    {
        BlockState below = level.m_8055_(pos.m_7495_());
        if (below.m_60795_())
            return false;
        // Lava counts as floor even though it is replaceable, so a block resting on lava is
        // treated as grounded.
        return !below.m_247087_() || below.m_60713_(Blocks.f_49991_);
    }

    /** A basin: every horizontal neighbour is solid or holds fluid, so lava
     *  placed here can't spill sideways into open space. */
    private boolean isBasin(Level level, BlockPos pos)
    {
        for (Direction dir : Direction.Plane.HORIZONTAL)
        {
            BlockState neighbour = level.m_8055_(pos.m_121945_(dir));
            // A neighbour that holds fluid counts as closed. Only air or fluid-free replaceable
            // neighbours make the spot open.
            if (neighbour.m_60795_() || (neighbour.m_247087_() && neighbour.m_60819_().m_76178_()))
                return false;
        }
        return true;
    }

    /** True when every neighbour is solid, fluid-free terrain — a real enclosure. */
    private boolean isSealed(Level level, BlockPos pos)
    {
        for (Direction dir : Direction.values())
        {
            BlockState neighbour = level.m_8055_(pos.m_121945_(dir));
            // This is stricter than isBasin. It checks all six directions, and a neighbour holding
            // fluid also breaks the seal, so a lava pocket never touches other fluid.
            if (neighbour.m_60795_() || neighbour.m_247087_() || !neighbour.m_60819_().m_76178_())
                return false;
        }
        return true;
    }

    // -------------------------------------------------------------------------
    // BlockWaveAbility hooks (impact shockwave)
    // -------------------------------------------------------------------------

    @Override
    protected void onFrontierTick(LivingEntity caster, int frontierDistSq)
    {
        BlockPos center = this.zoneCenter;
        if (center == null)
            return;

        // Hit only entities inside the current frontier that haven't been
        // hit yet.
        this.rangeComponent.getTargetsInArea(caster, this.waveRadius).stream()
                .filter(t -> t != null && t.m_6084_() && !this.affectedEntities.contains(t.m_20148_()))
                .forEach(target -> {
                    double dx = target.m_20185_() - center.m_123341_();
                    double dz = target.m_20189_() - center.m_123343_();
                    // Only horizontal distance is compared, so height difference never excludes a
                    // target. The candidates come from the full wave radius, and this check
                    // narrows them to the current frontier.
                    if ((dx * dx + dz * dz) <= frontierDistSq)
                    {
                        this.applyHeatBlast(caster, target);
                        this.applyMagmaEffects(caster, target);
                        // Recording the UUID keeps each entity to one heat blast per activation,
                        // however many frontier ticks it stays inside.
                        this.affectedEntities.add(target.m_20148_());
                    }
                });
    }

    @Override
    protected void onWaveComplete(LivingEntity caster)
    {
        // Converted terrain persists; only the expansion is stopped.
        this.stopWave(caster);
    }

    @Override
    protected void spawnFrontierParticles(LivingEntity caster, BlockPos center, int frontierRadius)
    {
        if (!(caster.m_9236_() instanceof ServerLevel serverLevel))
            return;

        // Emit particles only along the current ring, so cost scales with
        // perimeter, not area.
        int particlesPerRing = 2 + frontierRadius / 20;
        // At radius 120 this gives 2 + 6 = 8 samples per tick. At radius 0–19 it gives the minimum
        // of 2.
        for (int i = 0; i < particlesPerRing; i++)
        {
            double angle = serverLevel.f_46441_.m_188500_() * 2.0 * Math.PI;
            // Each sample lands between 0.8 and 1.2 times the frontier radius, which blurs the
            // ring edge.
            double dist = frontierRadius * (0.8 + serverLevel.f_46441_.m_188500_() * 0.4);
            double x = center.m_123341_() + Math.cos(angle) * dist;
            double z = center.m_123343_() + Math.sin(angle) * dist;
            // Particles sit on the topmost block at that column, so they follow the converted
            // ground surface.
            double y = serverLevel.m_6924_(
                    Heightmap.Types.WORLD_SURFACE,
                    (int) Math.floor(x),
                    (int) Math.floor(z));
            serverLevel.m_8767_(ParticleTypes.f_123756_, x, y, z, 2, 0.3, 0.3, 0.3, 0.0);
            serverLevel.m_8767_(ParticleTypes.f_123744_, x, y, z, 4, 0.4, 0.4, 0.4, 0.02);
            serverLevel.m_8767_(ParticleTypes.f_123755_, x, y + 1, z, 3, 0.5, 0.6, 0.5, 0.03);
        }
    }

    // -------------------------------------------------------------------------
    // Charge events
    // -------------------------------------------------------------------------

    private void onUse(LivingEntity entity, IAbility ability)
    {
        // Second press while already charging = cancel.
        if (this.chargeComponent.isCharging())
        {
            // The flag is set before stopCharging so that onChargeEnd, if that call runs it, takes
            // the cancel branch and not the detonation branch.
            this.chargeWasCancelled = true;
            this.chargeComponent.stopCharging(entity);
            return;
        }

        this.chargeWasCancelled = false;
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onStartCharge(LivingEntity entity, IAbility ability)
    {
        if (entity.m_9236_().m_5776_())
            return;

        // Fresh activation: drop any lingering one-shot or lavafield state.
        this.affectedEntities.clear();
        this.effectsTickCounter = 0;
        this.zoneTicksElapsed = 0;
        this.chargeTicksElapsed = 0;
        // The centre is fixed at the start position. The wave, the frontier hits and the zone
        // pulses all measure from it, even though the caster is kept from moving.
        this.zoneCenter = entity.m_20183_();

        this.prepareWave(entity, this.zoneCenter);

        // Block movement for the full charge plus a small buffer.
        entity.m_7292_(new MobEffectInstance(
                ModEffects.MOVEMENT_BLOCKED.get(),
                (int) CHARGE_TIME + 5,
                1,
                false,
                false));

        // Channel pose; animation length matches charge.
        this.animationComponent.start(entity, ModAnimations.RYU_NO_IBUKI, (int) CHARGE_TIME);

        // Wind-up sound
        entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.MAGU_SFX.get(), SoundSource.PLAYERS, 4F, 0.7F);
    }

    @Override
    public void onChargeInterrupted(LivingEntity entity)
    {
        this.animationComponent.stop(entity);
        entity.m_21195_(ModEffects.MOVEMENT_BLOCKED.get());
        // Converted terrain stays; only further expansion stops.
        if (this.isWaveActive())
            this.stopWave(entity);
        this.chargeWasCancelled = false;

        // With zoneCenter null, onFrontierTick and applyZoneEffects return early, so nothing from
        // this activation hits entities afterwards.
        this.zoneCenter = null;

        // Interruption takes a partial cooldown from chargeGuard instead of the full 4800 ticks.
        this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(COOLDOWN));
    }

    private void onChargeTick(LivingEntity entity, IAbility ability)
    {
        if (entity.m_9236_().m_5776_())
            return;

        // Track elapsed charge for proportional cooldown on cancel
        this.chargeTicksElapsed++;

        // Drive the wave in lock-step with charge progress: the squared
        // radius grows with the fraction of the charge done.
        if (this.isWaveActive())
        {
            // The squared radius grows linearly with charge, so the actual radius grows with its
            // square root. At 50 of 200 ticks the target is 0.25 × 14400 = 3600, a radius of 60
            // blocks: half the distance at a quarter of the charge. At 200 ticks it reaches the
            // full 14400.
            int targetDistSq = (int) (((float) this.chargeTicksElapsed / CHARGE_TIME) * WAVE_RADIUS * WAVE_RADIUS);
            this.tickWaveUpToDistance(entity, targetDistSq);
        }

        // Refresh the movement block every tick so it can't expire mid-charge
        entity.m_7292_(new MobEffectInstance(
                ModEffects.MOVEMENT_BLOCKED.get(),
                10,
                1,
                false,
                false));
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability)
    {
        if (entity.m_9236_().m_5776_())
            return;

        // These run before the cancel check, so both the cancel path and the completed path
        // release the caster.
        this.animationComponent.stop(entity);
        entity.m_21195_(ModEffects.MOVEMENT_BLOCKED.get());

        // Cancelled by second Use — partial cooldown proportional to charge progress
        if (this.chargeWasCancelled)
        {
            this.chargeWasCancelled = false;
            if (this.isWaveActive())
                this.stopWave(entity);
            // The division is float because CHARGE_TIME is a float. Cancelling after 100 of 200
            // ticks gives 0.5 × 4800 = 2400 ticks. Cancelling on the first tick still gives the
            // 20-tick minimum, and the result never exceeds 4800.
            float cancelCooldown = Mth.m_14036_((this.chargeTicksElapsed / CHARGE_TIME) * COOLDOWN, 20F, COOLDOWN);
            this.cooldownComponent.startCooldown(entity, cancelCooldown);
            return;
        }

        // Charge finished — complete any leftover wave at full radius.
        if (this.isWaveActive())
            this.finishWaveInstantly(entity);

        // Detonation sound
        entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.BAKURETSU_KAZAN.get(), SoundSource.PLAYERS, 10F, 0.6F);

        // Start the lavafield phase and the cooldown.
        this.continuousComponent.startContinuity(entity, ZONE_TICKS);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    // -------------------------------------------------------------------------
    // Lavafield continuous phase
    // -------------------------------------------------------------------------

    private void onContinuityTick(LivingEntity entity, IAbility ability)
    {
        if (entity.m_9236_().m_5776_())
            return;

        this.zoneTicksElapsed++;
        // Counting starts at 1, and the stop check runs before the pulse counter advances. Pulses
        // therefore fire at ticks 40, 80 … 1160: 29 pulses, none on tick 1200.
        if (this.zoneTicksElapsed >= ZONE_TICKS)
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        this.effectsTickCounter++;
        if (this.effectsTickCounter >= EFFECTS_INTERVAL)
        {
            this.effectsTickCounter = 0;
            this.applyZoneEffects(entity);
        }
    }

    private void onContinuityEnd(LivingEntity entity, IAbility ability)
    {
        if (entity.m_9236_().m_5776_())
            return;

        // This removes magma burn from everyone recorded, including entities hit only by the wave.
        // The burn therefore does not outlast the lavafield.
        this.clearEntityEffects(entity);
        this.zoneCenter = null;
        this.zoneTicksElapsed = 0;
    }

    private void onRemove(LivingEntity entity, IAbility ability)
    {
        // Clean up any active wave or continuity when the ability is removed.
        if (this.isWaveActive())
            this.stopWave(entity);
        // The lavafield end event clears zone state and the recorded burns when the ability is
        // removed mid-phase.
        if (this.continuousComponent.isContinuous())
            this.continuousComponent.stopContinuity(entity);
    }

    // -------------------------------------------------------------------------
    // Effect application
    // -------------------------------------------------------------------------

    private void applyHeatBlast(LivingEntity caster, LivingEntity target)
    {
        // Invulnerable targets return before their hurt frames are reset, so those frames are left
        // untouched.
        if (EffectsHelper.isInvulnerable(target))
            return;

        // Clear invulnerability frames so the hit always lands.
        target.f_19802_ = 0;
        target.f_20916_ = 0;

        DamageSource source = AwakenDamageSources.get(target.m_9236_()).magmaBurn();
        target.m_6469_(source, IMPACT_DAMAGE);
    }

    private void applyMagmaEffects(LivingEntity caster, LivingEntity target)
    {
        // The duration comes from the 100–400 tick range and the 10000 threshold passed here.
        // Amplifier 2 is the third effect level.
        int baseDuration = InoHelper.calculateEffectDuration(
                caster, target, MAGMA_BURN_MIN, MAGMA_BURN_MAX, DORIKI_THRESHOLD);
        target.m_7292_(new MobEffectInstance(
                AwakenEffects.MAGMA_BURN.get(),
                baseDuration,
                MAGMA_BURN_AMPLIFIER,
                false,
                false));

        AbilityHelper.setSecondsOnFireBy(target, FIRE_SECONDS, caster);
    }

    /**
     * Periodic lavafield pulse — applies magma burn and fire to enemies
     * within the zone.
     */
    private void applyZoneEffects(LivingEntity caster)
    {
        BlockPos center = this.zoneCenter;
        if (center == null)
            return;

        double r = this.waveRadius;
        this.rangeComponent.getTargetsInArea(caster, center, (float) r)
                .forEach(target -> {
                    // The caster and non-enemies are skipped here. The wave's frontier hits have
                    // no such filter.
                    if (target == null || !target.m_6084_() || target == caster)
                        return;
                    if (!AkumaTargeting.isEnemy(caster, target))
                        return;
                    double dx = target.m_20185_() - center.m_123341_();
                    double dz = target.m_20189_() - center.m_123343_();
                    // This is 120 × 120 = 14400, compared against horizontal distance only.
                    if ((dx * dx + dz * dz) <= r * r)
                    {
                        this.applyMagmaEffects(caster, target);
                        // Zone targets are recorded only so clearEntityEffects can strip their
                        // burn later. Unlike the wave, the zone re-applies to the same entity on
                        // every pulse.
                        this.affectedEntities.add(target.m_20148_());
                    }
                });
    }

    private void clearEntityEffects(LivingEntity caster)
    {
        // Entities that are not found, such as those unloaded or dead, are skipped. The set is
        // still cleared in full.
        for (UUID id : this.affectedEntities)
        {
            LivingEntity target = findEntityByUuid(caster, id);
            if (target != null)
                target.m_21195_(AwakenEffects.MAGMA_BURN.get());
        }
        this.affectedEntities.clear();
    }
}
