/*
 * Runs the Yukiro zone on top of SpreadingBlockAbility. The base class spreads the block from
 * getSpreadBlock over a ring while the ability charges, and this class supplies the radius,
 * timing, cooldown and layer settings from its constants. When charging ends,
 * onChargeEndTransition records one ground column for each cell in a band at the ring's edge.
 * onSpreadTick then stacks HARDENED_SNOW on those columns one course at a time, under a per-tick
 * budget. Enemies in the zone gain frostbite stacks on each effect pulse, and onZoneEndBlocks
 * removes the wall and queues the displaced blocks with DeferredBlockRestoreHandler.
 */
package com.garrezo.awakenawakennomi.abilities.yukiyukinomi;

import com.garrezo.awakenawakennomi.api.abilities.SpreadingBlockAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;
import com.garrezo.awakenawakennomi.events.blocks.DeferredBlockRestoreHandler;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModBlocks;

/**
 * Yukiro — spreads snow around the caster while charging, then raises a wall of hardened snow
 * around the edge of the ring. Enemies inside the zone gain frostbite stacks on each effect pulse.
 */
public class YukiroAbility extends SpreadingBlockAbility {
    /** Ring radius at full charge. */
    private static final int MAX_RADIUS = 36;
    /** Surface layers per column. */
    private static final int SURFACE_LAYERS = 3;
    /** Wall height in blocks. */
    private static final int WALL_HEIGHT = 9;
    /** Width of the band between the wall's inner and outer circles. */
    private static final int WALL_THICKNESS = 3;
    /**
     * Times are in ticks, as the factors of 20 show. A full charge is 120 ticks, and MIN_CHARGE is
     * 120 / 3 = 40.0 ticks. The zone lasts 60 * 20 = 1200 ticks, and the cooldown ranges from 400
     * to 1800 ticks.
     */
    private static final int CHARGE = 120;
    private static final float MIN_CHARGE = CHARGE / 3.0f;
    private static final int ZONE_TIME = 60 * 20;
    private static final float MIN_COOLDOWN = 20 * 20f;
    private static final float MAX_COOLDOWN = 90 * 20f;
    private static final int EFFECT_INTERVAL = 40;
    /** Spread blocks placed per tick. */
    private static final int BLOCKS_PER_TICK = 240;
    /** Wall blocks placed per tick. */
    private static final int WALL_BLOCKS_PER_TICK = 260;
    /** Frostbite stacks added to an enemy per effect pulse. */
    private static final int STACKS_PER_PULSE = 2;
    /** How far the wall's ground search steps down past trees. */
    private static final int TRUNK_STEP_DOWN = 24;
    /** How far above and below the spread looks for a surface. */
    private static final int SURFACE_SCAN_UP = 8;
    private static final int SURFACE_SCAN_DOWN = 32;
    /**
     * Flag value passed to every m_7731_ call in this class, both when placing wall blocks and
     * when removing them.
     */
    private static final int SET_BLOCK_FLAGS = 2;

    /**
     * Registers the ability under the id yukiro. The lambda receives the registry id and display
     * name and builds the AbilityCore that creates YukiroAbility instances.
     */
    public static final RegistryObject<AbilityCore<YukiroAbility>> INSTANCE = AwakenRegistry
            .registerAbility("yukiro", "Yukiro", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        new Pair[]{
                                ImmutablePair.of(
                                        "Spreads snow around the user"
                                                + " and raises a wall of hard snow at the edge that only the user can walk through",
                                        null),
                                ImmutablePair.of(
                                        "Letting go early makes a smaller ring,"
                                                + " and the cold inside keeps building until it turns to ice.",
                                        null),
                                ImmutablePair.of("Hard snow burns easily so a torch is a way out", null)});
                // The advanced tooltip shows MAX_COOLDOWN as the cooldown and a charge range of 40
                // to 120. The stat lambdas ignore their arguments and show a wall height of 9, 2
                // frostbite stacks, and the minimum cooldown in seconds, 400 / 20 = 20.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, YukiroAbility::new)
                        .addDescriptionLine(desc)
                        .setUnlockCheck(YukiHelper::canUnlock)
                        .setSourceElement(SourceElement.ICE)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/yuki/yukiro.png"))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(MAX_COOLDOWN),
                                ChargeComponent.getTooltip(MIN_CHARGE, CHARGE),
                                AwakenTooltipHelper.getZoneRadiusTooltip(MAX_RADIUS),
                                AwakenTooltipHelper.getEffectTickTooltip(EFFECT_INTERVAL),
                                (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_WALL_HEIGHT,
                                        (float) WALL_HEIGHT).build().getStatDescription(0),
                                (e, a) -> new AbilityStat.Builder(
                                        AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_FROSTBITE_STACKS,
                                        (float) STACKS_PER_PULSE).build().getStatDescription(0),
                                (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_MIN_COOLDOWN,
                                        MIN_COOLDOWN / 20f).build().getStatDescription(0))
                        .build("awakenawakennomi");
            });

    public YukiroAbility(AbilityCore<YukiroAbility> core) {
        super(core);
        // Sounds are given in create, charge, expand, end order, and the volumes, pitches and
        // jitters follow that same order. So only the charge sound gets pitch jitter (0.2). The
        // interval clip is 124 / 50 = 2.48.
        setZoneSounds(ZoneSoundSet.of(AwakenSounds.YUKIRO_CREATE, AwakenSounds.YUKIRO_CHARGE,
                        AwakenSounds.YUKIRO_EXPAND, AwakenSounds.YUKIRO_END)
                .volumes(3.0f, 1.5f, 3.5f, 2.5f)
                .pitches(0.9f, 0.95f, 0.8f, 0.85f)
                .jitters(0.0f, 0.2f, 0.0f, 0.0f).intervalClip(124.0f / 50.0f));
        this.maxRadius = MAX_RADIUS;
        this.chargeTime = CHARGE;
        this.minChargeTime = MIN_CHARGE;
        this.zoneTime = ZONE_TIME;
        this.minCooldown = MIN_COOLDOWN;
        this.maxCooldown = MAX_COOLDOWN;
        this.surfaceLayers = SURFACE_LAYERS;
        this.surfaceScanUp = SURFACE_SCAN_UP;
        this.surfaceScanDown = SURFACE_SCAN_DOWN;
        this.blocksPerTick = BLOCKS_PER_TICK;
        this.burstMultiplier = 2;
        this.setEffectsTickInterval(EFFECT_INTERVAL);
    }

    // ---- spread

    @Override
    protected BlockState getSpreadBlock() {
        return Blocks.f_50127_.m_49966_();
    }

    @Override
    protected boolean canReplaceBlock(LivingEntity entity, BlockPos pos, BlockState original) {
        /* Never replace cells already covered by this ability's own snow. */
        return !isOwnMaterial(original) && super.canReplaceBlock(entity, pos, original);
    }

    /**
     * The same own-material guard applies to the layers below the surface. This keeps the
     * SURFACE_LAYERS pass from converting spread blocks or wall blocks either.
     */
    @Override
    protected boolean canReplaceSubSurfaceBlock(LivingEntity entity, BlockPos pos, BlockState original) {
        return !isOwnMaterial(original) && super.canReplaceSubSurfaceBlock(entity, pos, original);
    }

    /* Both the spread snow and the wall's hardened snow count as own material. */
    private static boolean isOwnMaterial(BlockState state) {
        return state.m_60713_(Blocks.f_50127_) || state.m_60713_(ModBlocks.HARDENED_SNOW.get());
    }

    @Override
    protected float easeRadiusProgress(float chargePct) {
        /* Square-root easing: the ring grows fastest early in the charge. */
        return Mth.m_14116_(Mth.m_14036_(chargePct, 0.0F, 1.0F));
    }

    /**
     * Whether a target counts as an enemy is decided by AkumaTargeting. Each enemy in the zone
     * gets STACKS_PER_PULSE stacks through YukiHelper once per pulse.
     */
    @Override
    protected void applyEffectToLivingEntityInZone(LivingEntity caster, LivingEntity target, int tickCount) {
        /* Only enemies build up frostbite. */
        if (!AkumaTargeting.isEnemy(caster, target)) return;
        YukiHelper.addStacks(target, STACKS_PER_PULSE);
    }

    /**
     * Runs when charging ends and only queues work. It reads getCenterPos and getCurrentRadius
     * from the finished charge, fills wallGround, and then sets wallCourse to 1, which is the
     * signal onSpreadTick waits for. wallGround is appended to here, not reset; onZoneEndBlocks
     * and a finished build clear it.
     */
    @Override
    protected void onChargeEndTransition(LivingEntity entity) {
        if (entity.m_9236_().m_5776_()) return;
        BlockPos centre = getCenterPos();
        if (centre == null) return;
        // Example: a full charge at radius 36 gives outer 36 and inner 33. An outer radius under 4
        // is skipped, because inner would fall below 1 and the band would become a filled disc
        // rather than a ring.
        int outer = Math.round(getCurrentRadius());
        if (outer < WALL_THICKNESS + 1) return;
        Level level = entity.m_9236_();
        int inner = outer - WALL_THICKNESS;
        int innerSq = inner * inner;
        int outerSq = outer * outer;
        /* Collect the ground columns in the band between the inner and outer circles; the wall
         * is raised on them course by course in onSpreadTick. */
        for (int dx = -outer; dx <= outer; dx++) {
            for (int dz = -outer; dz <= outer; dz++) {
                int d2 = dx * dx + dz * dz;
                // Both circle edges are inclusive. With inner 33 and outer 36, a cell is kept when
                // 1089 <= d2 <= 1296, which on the axes is 4 cells, from 33 to 36.
                if (d2 < innerSq || d2 > outerSq) continue;
                int px = centre.m_123341_() + dx;
                int pz = centre.m_123343_() + dz;
                // Each column stores only its ground position; onSpreadTick adds the course height
                // later.
                wallGround.add(new BlockPos(px, findGround(level, px, pz), pz));
            }
        }
        wallCourse = 1;
        wallCursor = 0;
    }

    @Override
    protected void onZoneEndBlocks(Level level) {
        if (level == null || level.m_5776_()) return;
        /* Remove the wall blocks that are still hardened snow and schedule the displaced blocks
         * to come back after the zone's own restore has run. */
        long after = level.m_46467_() + restoreTicks + 20L;
        for (Map.Entry<BlockPos, BlockState> entry : wallBlocks.entrySet()) {
            BlockPos pos = entry.getKey();
            // A position that no longer holds hardened snow, for example one burned away, is
            // neither cleared nor queued for a restore, so whatever replaced it stays.
            if (level.m_8055_(pos).m_60713_(ModBlocks.HARDENED_SNOW.get())) {
                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), SET_BLOCK_FLAGS);
                // The recorded state is the block the wall displaced. A restore is queued only
                // when that state fails m_60795_ and the level is a ServerLevel. Example: with
                // restoreTicks 100, the restore falls due 120 ticks past the level's m_46467_
                // value.
                if (!entry.getValue().m_60795_() && level instanceof ServerLevel serverLevel) {
                    DeferredBlockRestoreHandler.restoreLater(serverLevel, pos, entry.getValue(), after);
                }
            }
        }
        // All wall state is reset, so the next cast starts with empty collections and an idle
        // course.
        wallBlocks.clear();
        wallGround.clear();
        wallCourse = 0;
        wallCursor = 0;
    }

    /* ---- wall */
    private final Map<BlockPos, BlockState> wallBlocks = new LinkedHashMap<>();
    private final List<BlockPos> wallGround = new ArrayList<>();
    /** 1-based course being raised; 0 = idle. The wall is built bottom-up. */
    private int wallCourse = 0;
    private int wallCursor = 0;

    /**
     * Builds the wall in steps. Each call spends up to 260 position visits, walking wallGround
     * with wallCursor and moving to the next course when the list runs out, so every column is
     * raised one block before any column gets a second. Progress is kept in the fields between
     * calls.
     */
    @Override
    protected void onSpreadTick(LivingEntity entity, int elapsedTicks) {
        if (wallCourse == 0 || entity.m_9236_().m_5776_()) return;
        Level level = entity.m_9236_();
        BlockState snow = ModBlocks.HARDENED_SNOW.get().m_49966_();
        int budget = WALL_BLOCKS_PER_TICK;
        // Example: 1000 ground columns need 9000 visits, so the build takes 35 calls, which is 34
        // full calls of 260 plus 160 visits. Moving on to the next course costs no budget.
        while (budget > 0 && wallCourse <= WALL_HEIGHT) {
            if (wallCursor >= wallGround.size()) {
                wallCourse++;
                wallCursor = 0;
                continue;
            }
            // Each visit counts against the budget, whether or not a block is placed.
            BlockPos pos = wallGround.get(wallCursor++).m_6630_(wallCourse);
            budget--;
            BlockState current = level.m_8055_(pos);
            // Only states that pass m_60795_ or m_247087_ are replaced. Any other block at that
            // height stays, leaving a gap in the wall.
            if (!(current.m_60795_() || current.m_247087_())) continue;
            level.m_7731_(pos, snow, SET_BLOCK_FLAGS);
            /* Keep the first recorded state so the original block is what gets restored. */
            wallBlocks.putIfAbsent(pos.m_7949_(), current);
        }
        // Once course 9 is done the build goes idle and the ground list is dropped. wallBlocks is
        // kept for onZoneEndBlocks.
        if (wallCourse > WALL_HEIGHT) {
            wallCourse = 0;
            wallGround.clear();
        }
    }

    /** Surface height of the column, stepped down past logs and leaves. */
    private static int findGround(Level level, int x, int z) {
        // Starts one below the MOTION_BLOCKING_NO_LEAVES height, then steps down while the block
        // matches either of the two tags, for at most 24 steps.
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1;
        BlockPos.MutableBlockPos cur = new BlockPos.MutableBlockPos();
        for (int i = 0; i < TRUNK_STEP_DOWN; i++) {
            cur.m_122178_(x, y, z);
            BlockState below = level.m_8055_(cur);
            // Example: with the heightmap at 71 and tagged blocks from 70 down to 64, the search
            // starts at 70 and takes seven steps down to 63. After 24 tagged blocks it stops
            // anyway.
            if (below.m_204336_(BlockTags.f_13106_) || below.m_204336_(BlockTags.f_13035_)) y--;
            else break;
        }
        return y;
    }
}
