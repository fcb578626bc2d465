/*
 * Turns the ground around the user into Scrap Field blocks through the SpreadingBlockAbility base,
 * which it configures with radius, charge, cooldown, zone time and spread rate, and supplies the
 * hooks that base calls. When charging ends, a burst of dust marks the area, and more dust keeps
 * drifting while the field spreads. On each effects pass, every enemy wearing magnetic armor is
 * slowed by its metal load and, from two pieces on, weighed down. Once per disarm cycle that
 * enemy's magnetic main-hand item is dropped and flung toward the owner.
 */
package com.garrezo.awakenawakennomi.abilities.jikijikinomi;

import com.garrezo.awakenawakennomi.api.abilities.SpreadingBlockAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.InoHelper;
import com.garrezo.akumalib.util.PullProfile;
import com.garrezo.awakenawakennomi.init.AwakenBlocks;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModTags;

/**
 * ASSIGN WORLD -- awakening of Jiki Jiki no Mi.
 *
 * The user magnetizes the ground around them into scrap (the Scrap Field).
 * Enemies inside the field that wear metal armor are slowed, get
 * "heavy weight" from two pieces on, and magnetic weapons are periodically
 * torn out of their hands and pulled toward the user.
 */
public class AssignWorldAbility extends SpreadingBlockAbility {
    /**
     * Two description lines registered once at class load; the array feeds addDescriptionLine in
     * the core builder below.
     */
    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "assign_world",
            new Pair[]{
                    ImmutablePair.of("Magnetizes the ground into scrap that drags down enemies wearing metal and pulls their weapons away.", null),
                    ImmutablePair.of("Scrap Tempest uses the scrap from the field instead of the user's inventory", null)});

    /**
     * Field radius cap, used by both the constructor and the range tooltip so the two stay in
     * step.
     */
    private static final int MAX_RADIUS = 60;
    private static final int CHARGE = 120; // 6s polarization
    private static final float MIN_CHARGE = 30f;
    /**
     * Seconds times 20 ticks: 120 * 20 = 2400 ticks for the upper cooldown and for the zone time,
     * and 40 * 20 = 800 for the lower cooldown.
     */
    private static final float COOLDOWN = 120 * 20f;
    private static final float MIN_COOLDOWN = 40 * 20f;
    private static final float ZONE_TIME = 120 * 20f;

    /**
     * Bounds handed to InoHelper.calculateEffectDuration along with DORIKI_THRESHOLD; whatever it
     * returns is the duration for both slowness and heavy weight.
     */
    private static final int MIN_EFFECT_DURATION = 60;
    private static final int MAX_EFFECT_DURATION = 200;
    private static final int DORIKI_THRESHOLD = 10000;
    /**
     * Caps the slowness amplifier; four pieces already give exactly 2 from the load formula.
     */
    private static final int MAX_SLOWNESS_AMPLIFIER = 2;

    private static final int DISARM_INTERVAL = 120; // a grab attempt every 6 s inside the field
    /**
     * Profile passed to AkumaMotion.pull in disarm to launch the dropped stack from the target
     * toward the owner.
     */
    private static final PullProfile DISARM_PULL = PullProfile.builder()
            .base(0.55).lift(0.3).vertical(PullProfile.Vertical.REPLACE).minDistance(0.01)
            .build();

    /**
     * Shared by both particle routines: a grey tint at scale 1.4.
     */
    private static final DustParticleOptions RUST_DUST =
            new DustParticleOptions(new Vector3f(0.42f, 0.40f, 0.44f), 1.4f);

    /**
     * Unlock is gated by the Jiki awakening check, and the tooltips are built from the same
     * constants the constructor copies into the base fields.
     */
    public static final RegistryObject<AbilityCore<AssignWorldAbility>> INSTANCE =
            AwakenRegistry.registerAbility("assign_world", "Assign World",
                    (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AssignWorldAbility::new)
                            .setUnlockCheck(JikiAwakenHelper::canUnlock)
                            .addDescriptionLine(DESCRIPTION)
                            .setSourceHakiNature(SourceHakiNature.SPECIAL)
                            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/jiki/assign_world.png"))
                            .addAdvancedDescriptionLine(
                                    AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    ChargeComponent.getTooltip(MIN_CHARGE, CHARGE),
                                    RangeComponent.getTooltip(MAX_RADIUS, RangeComponent.RangeType.AOE))
                            .build("awakenawakennomi"));

    public AssignWorldAbility(AbilityCore<AssignWorldAbility> core) {
        super(core);

        // Sounds in the order create, charge, expand, end; the pitch and jitter arrays follow that
        // order, so only the charge sound varies, by 0.2 around pitch 0.9.
        this.setZoneSounds(ZoneSoundSet.of(
                        AwakenSounds.ASSIGN_WORLD_CREATE,
                        AwakenSounds.ASSIGN_WORLD_CHARGE,
                        AwakenSounds.ASSIGN_WORLD_EXPAND,
                        AwakenSounds.ASSIGN_WORLD_END)
                .pitches(1.0f, 0.9f, 1.0f, 0.9f)
                .jitters(0.0f, 0.2f, 0.0f, 0.0f)
                .intervalClip(2.48f));

        // Copies the tuning constants into the base-class fields that the spreading logic reads.
        this.maxRadius = MAX_RADIUS;
        this.chargeTime = CHARGE;
        this.minChargeTime = MIN_CHARGE;
        this.minCooldown = MIN_COOLDOWN;
        this.maxCooldown = COOLDOWN;
        this.zoneTime = ZONE_TIME;

        // Base-class spread settings: 100 blocks per tick, with the surface scan reaching 8 above
        // and 32 below.
        this.blocksPerTick = 100;
        this.surfaceScanUp = 8;
        this.surfaceScanDown = 32;
        // Effects run every 20 ticks; the disarm check in applyEffectToLivingEntityInZone reads
        // this value back.
        this.setEffectsTickInterval(20);
    }

    @Override
    protected BlockState getSpreadBlock() {
        // The spread lays down the Scrap Field block's default state.
        return AwakenBlocks.SCRAP_FIELD.get().m_49966_();
    }

    @Override
    protected boolean canReplaceBlock(LivingEntity entity, BlockPos pos, BlockState state) {
        // already-polarized scrap is left alone
        if (JikiAwakenHelper.isScrapBlock(state)) {
            // Skipping scrap keeps the spread from rewriting blocks it has already converted;
            // every other block falls to the base rules.
            return false;
        }
        return super.canReplaceBlock(entity, pos, state);
    }

    @Override
    protected void onChargeEndTransition(LivingEntity entity) {
        this.spawnPolarizationParticles(entity);
    }

    @Override
    protected void onSpreadTick(LivingEntity entity, int elapsedTicks) {
        // Only every tenth elapsed tick, e.g. 0, 10 and 20, draws particles.
        if (elapsedTicks % 10 != 0) {
            return;
        }
        // Particles are sent through the server level only; anywhere else this hook does nothing.
        if (!(entity.m_9236_() instanceof ServerLevel sw)) {
            return;
        }
        float radius = this.getCurrentRadius();
        // sparse metallic dust across the field
        for (int i = 0; i < 12; i++) {
            double angle = sw.f_46441_.m_188500_() * Math.PI * 2D;
            // The square root of a uniform draw spreads points evenly over the disk's area;
            // without it they would crowd the centre.
            double dist = Math.sqrt(sw.f_46441_.m_188500_()) * radius;
            double x = entity.m_20185_() + Math.cos(angle) * dist;
            double z = entity.m_20189_() + Math.sin(angle) * dist;
            sw.m_8767_(RUST_DUST, x, entity.m_20186_() + 0.4, z, 1, 0.1, 0.35, 0.1, 0.0);
            // i = 0, 4 and 8 each add a spark, so a burst has three sparks beside its twelve dust
            // specks.
            if (i % 4 == 0) {
                sw.m_8767_(ParticleTypes.f_175830_, x, entity.m_20186_() + 0.5, z, 1, 0.05, 0.25, 0.05, 0.01);
            }
        }
    }

    /**
     * Called for each living entity in the zone on an effects pass; elapsedTicks drives the disarm
     * cycle.
     */
    @Override
    protected void applyEffectToLivingEntityInZone(LivingEntity owner, LivingEntity target, int elapsedTicks) {
        // only enemies of the owner are affected
        if (!AkumaTargeting.isEnemy(owner, target)) {
            return;
        }
        int pieces = JikiAwakenHelper.getWornMetalPieces(target);
        // Targets with no magnetic armor are skipped entirely, so they are neither slowed nor
        // disarmed, even when holding a magnetic weapon.
        if (pieces <= 0) {
            return;
        }
        float load = JikiAwakenHelper.metalLoad(pieces);

        int duration = InoHelper.calculateEffectDuration(owner, target, MIN_EFFECT_DURATION, MAX_EFFECT_DURATION, DORIKI_THRESHOLD);
        // Amplifier from load: one piece gives 0.25 * 2 = 0.5, cut to 0; two or three pieces give
        // 1; four give 2.
        int slowness = Math.min(MAX_SLOWNESS_AMPLIFIER, (int) (load * 2f));
        this.applyOrRefresh(target, MobEffects.f_19597_, duration, slowness, false, false);

        // two or more metal pieces also add heavy weight
        if (pieces >= 2) {
            // Heavy weight uses amplifier 0 and the same duration as slowness.
            this.applyOrRefresh(target, AwakenEffects.HEAVY_WEIGHT.get(), duration, 0, false, false);
        }

        // metal wielders get disarmed: their weapon is torn straight out of their hands
        if (elapsedTicks % DISARM_INTERVAL < this.getEffectsTickInterval()) {
            // Admits the first 20 ticks of each 120-tick cycle, one effects interval wide, so a
            // 20-tick cadence lands there once per cycle: 240 % 120 = 0 disarms, 260 % 120 = 20
            // does not.
            disarm(owner, target);
        }
    }

    private void disarm(LivingEntity owner, LivingEntity target) {
        ItemStack held = target.m_21205_();
        // Only the main-hand item is taken, and only when it carries the MAGNETIC tag; the off
        // hand is left alone.
        if (held.m_41619_() || !held.m_204117_(ModTags.Items.MAGNETIC)) {
            return;
        }
        // The copy is taken before the hand is emptied so the dropped stack keeps the whole item.
        ItemStack torn = held.m_41777_();
        target.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);

        // Spawned one block above the target's feet.
        ItemEntity drop = new ItemEntity(target.m_9236_(), target.m_20185_(), target.m_20186_() + 1.0D, target.m_20189_(), torn);
        // the torn weapon is pulled toward the owner
        AkumaMotion.pull(drop, target.m_20182_(), owner.m_20182_(), DISARM_PULL);
        // The delay stops the target from picking the weapon straight back up while it flies.
        drop.m_32010_(60); // 3 s pickup delay
        // Motion is set before the entity joins the level, so it enters already moving toward the
        // owner.
        target.m_9236_().m_7967_(drop);

        // A null player means the sound is not withheld from anyone nearby.
        target.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 1.2f, 0.5f);
        if (target.m_9236_() instanceof ServerLevel sw) {
            sw.m_8767_(ParticleTypes.f_175830_, target.m_20185_(), target.m_20186_() + 1.2D, target.m_20189_(),
                    12, 0.25D, 0.3D, 0.25D, 0.08D);
        }
    }

    /**
     * Only heavy weight is removed here; slowness runs out its own duration.
     */
    @Override
    protected void onEntityLeavesZone(LivingEntity owner, LivingEntity target) {
        // leaving the field removes heavy weight
        target.m_21195_(AwakenEffects.HEAVY_WEIGHT.get());
    }

    @Override
    protected List<MobEffect> getEffectsToClearOnEnd() {
        // A fresh list on each call, holding heavy weight alone.
        List<MobEffect> effects = new ArrayList<>();
        effects.add(AwakenEffects.HEAVY_WEIGHT.get());
        return effects;
    }

    private void spawnPolarizationParticles(LivingEntity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel sw)) {
            return;
        }
        float radius = this.getCurrentRadius();
        // 80 specks spread evenly over the disk as in onSpreadTick, but a little higher and with
        // more vertical scatter.
        for (int i = 0; i < 80; i++) {
            double angle = sw.f_46441_.m_188500_() * Math.PI * 2D;
            double dist = Math.sqrt(sw.f_46441_.m_188500_()) * radius;
            double x = entity.m_20185_() + Math.cos(angle) * dist;
            double z = entity.m_20189_() + Math.sin(angle) * dist;
            sw.m_8767_(RUST_DUST, x, entity.m_20186_() + 0.6, z, 1, 0.05, 0.5, 0.05, 0.02);
        }
    }
}
