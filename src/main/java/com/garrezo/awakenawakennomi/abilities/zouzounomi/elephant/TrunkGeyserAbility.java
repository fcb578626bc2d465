package com.garrezo.awakenawakennomi.abilities.zouzounomi.elephant;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.NuWorld;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Awaken Elephant Form — Trunk Geyser: the elephant raises its trunk and fires a continuous jet of
 * sea water that pushes back everything in its way, puts out fire, cools lava and soaks entities,
 * sealing the powers of Devil Fruit users for a moment. Using it again stops the jet; the cooldown
 * scales with how long the jet ran.
 */
public class TrunkGeyserAbility extends Ability {

    /**
     * Also the denominator of the cooldown ratio in onJetEnd. Pulses land on ticks 10 to 60, so a
     * full jet makes 6 pulses of 25, which gives the 150 total stat.
     */
    private static final int JET_TICKS = 60; // length of the continuous spray
    private static final int PULSE_TICKS = 10; // how often the jet deals damage

    private static final float PULSE_DAMAGE = 25F;
    private static final float RANGE = 32F;          // how far the water plume reaches
    private static final double WIDTH = 1.2D;        // padding of the search box around the plume
    private static final double PUSH = 0.9D;         // push along the spray direction

    /**
     * At 20 ticks a second this is the 4 seconds shown in the sealed-fruit stat. That stat and the
     * 150 total are written out by hand in the tooltip, so keep them in step with these constants.
     */
    private static final int SEAL_TICKS = 80;        // how long a user's fruit stays sealed
    private static final int WET_TICKS = 200;

    /**
     * A jet that stops early never cools down faster than MIN_COOLDOWN. Any stop at or before tick
     * 20 gives 300.
     */
    private static final float MAX_COOLDOWN = 900F;
    private static final float MIN_COOLDOWN = 300F;

    public static final RegistryObject<AbilityCore<TrunkGeyserAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "trunk_geyser", "Trunk Geyser", (id, name) -> new AbilityCore.Builder<>(id, name,
                            AbilityCategory.DEVIL_FRUITS, TrunkGeyserAbility::new)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/zou/elephant/trunk_geyser.png"))
                    .setUnlockCheck(AwakenElephantHelper::canUnlock)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                            Pair.of("The elephant raises its trunk and shoots a jet of seawater that pushes back"
                                    + " everything in its way and puts out fire.", null),
                            Pair.of("Devil Fruit users hit by it lose their powers for a moment like if they"
                                    + " fell in the sea.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(PULSE_DAMAGE)),
                            (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_JET_TOTAL, 150F)
                                    .build().getStatDescription(0),
                            (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_FRUIT_SEALED, 4F)
                                    .build().getStatDescription(0),
                            RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
                            ContinuousComponent.getTooltip(JET_TICKS),
                            CooldownComponent.getTooltip(MAX_COOLDOWN))
                    .build("awakenawakennomi"));

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onJetStart)
            .addTickEvent(this::onJetTick)
            .addEndEvent(this::onJetEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Counted only on the server side. onJetStart and onJetEnd both reset it to 0.
     */
    private int jetTicks = 0;

    public TrunkGeyserAbility(AbilityCore<TrunkGeyserAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent);
        this.addCanUseCheck(AwakenElephantHelper.AWAKEN_GUARD_FORM);
        this.addContinueUseCheck(AwakenElephantHelper.AWAKEN_GUARD_FORM);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Toggle: a second use while the jet runs stops it early, and the shorter run then earns a
     * shorter cooldown.
     */
    private void onUseEvent(LivingEntity player, IAbility iAbility) {
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(player);
            return;
        }
        this.continuousComponent.triggerContinuity(player, JET_TICKS);
    }

    private void onJetStart(LivingEntity player, IAbility iAbility) {
        this.jetTicks = 0;
        this.animationComponent.start(player, AwakenAnimations.TRUNK_GEYSER);
        // Water spray sound as the plume starts.
        player.m_9236_().m_5594_(null, player.m_20183_(),
                AwakenSounds.TRUNK_GEYSER_SPRAY.get(), SoundSource.PLAYERS, 2.0F, 0.85F);
    }

    private void onJetTick(LivingEntity player, IAbility iAbility) {
        // Returns before counting, so only the server advances jetTicks and deals damage.
        if (player.m_9236_().m_5776_())
            return;

        this.jetTicks++;
        Level level = player.m_9236_();

        Vec3 look = player.m_20154_();
        // Start the plume just in front of the eyes, slightly lowered towards the trunk.
        Vec3 muzzle = player.m_146892_()
                .m_82549_(look.m_82490_(player.m_20205_() * 0.5D + 0.8D))
                .m_82492_(0.0D, 0.4D, 0.0D);
        // The full range before any block is hit. The clip below shortens it to the first
        // collider.
        Vec3 maxEnd = muzzle.m_82549_(look.m_82490_(AkumaTargeting.sizedRange(player, RANGE)));

        // Stop the plume at the first block in front so it doesn't pierce cover.
        Vec3 end = level.m_45547_(new ClipContext(muzzle, maxEnd, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, player)).m_82450_();

        // jetTicks is raised before this check, so the first pulse lands on tick 10, not on the
        // first tick.
        boolean pulse = this.jetTicks % PULSE_TICKS == 0;
        // Look height is dropped, so aiming up or down only changes the direction of the push, not
        // its strength.
        Vec3 flat = new Vec3(look.f_82479_, 0.0D, look.f_82481_).m_82541_().m_82490_(PUSH);

        // This box is only a coarse search. The segment test below keeps just the targets the
        // plume line actually crosses.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class,
                new AABB(muzzle, end).m_82400_(WIDTH), t -> t.m_6084_() && AkumaTargeting.isEnemy(player, t));
        for (LivingEntity target : targets) {
            // Widened by 0.6 so the plume counts as having thickness, not as a zero-width line.
            if (!intersects(target.m_20191_().m_82400_(0.6D), muzzle, end))
                continue;

            soak(player, target, flat, pulse);
        }

        // Douse fire and cool lava along the plume.
        douseAlong(player, muzzle, end);

        // Visual water spray through the air.
        spray(level, muzzle, end);
    }

    private void soak(LivingEntity player, LivingEntity target, Vec3 flat, boolean pulse) {
        // Push along the spray direction.
        AbilityHelper.setDeltaMovement(target, flat.f_82479_, Math.max(target.m_20184_().f_82480_, 0.10D), flat.f_82481_);

        target.m_20095_();
        target.m_7292_(new MobEffectInstance(ModEffects.WET.get(), WET_TICKS, 0, false, true));
        AwakenElephantHelper.soakFruitUser(target, SEAL_TICKS);

        if (pulse) {
            // Periodic water damage along the sustained jet, which also hits Logia users.
            DamageSource source = this.dealDamageComponent.getDamageSource(player);
            // The flag must be set on this source before hurtTarget receives it.
            IDamageSourceHandler.getHandler(source).bypassLogia();
            this.dealDamageComponent.hurtTarget(player, target, AwakenAbilityHelper.scaledDamage(PULSE_DAMAGE), source);
        }
    }

    /**
     * Walks the segment muzzle->end and, in every block of the plume and the block below it,
     * puts out fire and cools lava.
     */
    private void douseAlong(LivingEntity player, Vec3 muzzle, Vec3 end) {
        Level level = player.m_9236_();
        // If muzzle and end coincide, steps is 0. t is then held at 0, and the single sample is
        // the muzzle block.
        int steps = Mth.m_14165_(muzzle.m_82554_(end));
        BlockPos lastPlant = null;

        for (int i = 0; i <= steps; i++) {
            double t = steps == 0 ? 0.0D : (double) i / (double) steps;
            BlockPos pos = BlockPos.m_274446_(muzzle.m_165921_(end, t));
            // Consecutive samples in the same block are skipped. Only the block seen just before
            // is remembered.
            if (pos.equals(lastPlant))
                continue;
            lastPlant = pos;

            // The block below is checked too, so fire and lava resting on the floor under the
            // plume are also reached.
            for (BlockPos check : new BlockPos[] { pos, pos.m_7495_() }) {
                BlockState state = level.m_8055_(check);

                if (state.m_204336_(BlockTags.f_13076_)) {
                    level.m_7471_(check, false);
                    // A block handled here is not also tested for lava.
                    continue;
                }

                FluidState fluidState = state.m_60819_();
                if (fluidState.m_205070_(FluidTags.f_13132_)) {
                    // Seawater cools lava: source lava into obsidian, flowing lava into cobblestone.
                    BlockState cooled = fluidState.m_76170_() ? Blocks.f_50080_.m_49966_()
                            : Blocks.f_50652_.m_49966_();
                    // The block change goes through the protection rules, so protected areas can
                    // refuse it.
                    NuWorld.setBlockState(player, check, cooled, 3,
                            DefaultProtectionRules.AIR_FOLIAGE_LIQUID);
                }
            }
        }
    }

    /**
     * Water particles along the plume, one burst every few blocks, plus a splash where it lands.
     * Sent from the server so clients see it.
     */
    private void spray(Level level, Vec3 muzzle, Vec3 end) {
        if (!(level instanceof ServerLevel sl))
            return;
        double dist = muzzle.m_82554_(end);
        int perStream = 5;        // drops fired each spray gap
        int gap = 3;              // spacing between gaps along the plume
        // Never below 1, so t never divides by zero. A 32-block plume gives 10 gaps, which is 11
        // bursts of 5 drops from muzzle to end.
        int streams = Math.max(1, (int) (dist / gap));

        for (int s = 0; s <= streams; s++) {
            double t = (double) s / (double) streams;
            Vec3 p = muzzle.m_165921_(end, t);
            double jitter = 0.15D;
            sl.m_8767_(ParticleTypes.f_123769_, p.f_82479_, p.f_82480_, p.f_82481_,
                    perStream, jitter, jitter, jitter, 0.2D);
        }
        // Impact splash at the landing point.
        sl.m_8767_(ParticleTypes.f_123804_, end.f_82479_, end.f_82480_, end.f_82481_, 10, 0.6D, 0.4D, 0.6D, 0.0D);
    }

    private static boolean intersects(AABB box, Vec3 a, Vec3 b) {
        // The endpoint tests catch targets whose box already contains the muzzle or the end of the
        // plume.
        return box.m_82390_(a) || box.m_82390_(b) || box.m_82371_(a, b).isPresent();
    }

    private void onJetEnd(LivingEntity player, IAbility iAbility) {
        this.animationComponent.stop(player);
        // Copied before the reset so the ratio uses the length of the run just ended.
        int elapsed = this.jetTicks;
        this.jetTicks = 0;
        // Cooldown scales with how much of the jet was actually used: a short burst cools down faster.
        float ratio = (float) elapsed / (float) JET_TICKS;
        // At 60 ticks the cooldown is 900, at 40 it is 600, and at 20 or fewer it is clamped to
        // 300.
        float cooldown = Mth.m_14036_(MAX_COOLDOWN * ratio, MIN_COOLDOWN, MAX_COOLDOWN);
        this.cooldownComponent.startCooldown(player, cooldown);
    }
}
