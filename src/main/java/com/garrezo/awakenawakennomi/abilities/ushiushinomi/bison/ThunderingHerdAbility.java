/*
 * Runs a toggled run-then-stampede ability on one ContinuousComponent. During the run, onTick
 * records the user's positions into trail while a speed modifier is applied. After RUN_TICKS or a
 * second use, beginEruption switches to the eruption phase, and onTick tramples the recorded
 * points in order over ERUPT_TICKS. trample hits enemies near each point and uses struck so no one
 * is hit twice in a stampede. The fields trail, struck, erupting, phaseTicks and erupted carry
 * state between ticks and are reset in onStart; onEnd removes the boost and starts the cooldown.
 */
package com.garrezo.awakenawakennomi.abilities.ushiushinomi.bison;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Thundering Herd — toggle (no charge): the bison runs wild with a speed boost,
 *  leaving a trail of dust behind it. When the run times out or the ability is used
 *  again, a ghost stampede erupts along the whole trail — trampling, shoving and
 *  making Dizzy every enemy standing near it. */
public class ThunderingHerdAbility extends Ability {

    private static final int RUN_TICKS          = 100; // max run before the eruption starts (5s)
    private static final int ERUPT_TICKS        = 20;  // time the eruption takes to run down the whole trail (1s)
    /**
     * Passed through AwakenAbilityHelper.scaledDamage both for the tooltip and for each hit, so
     * the shown and dealt values match.
     */
    private static final float DAMAGE           = 70F;
    /**
     * Used twice in trample: to widen the search box sideways and as the 4-block radius around
     * each trail point.
     */
    private static final double REACH           = 4.0;
    private static final int DIZZY_TICKS        = 40;
    /**
     * Launch strength passed to AwakenAbilityHelper.shove, alongside a fixed 0.6.
     */
    private static final double LAUNCH          = 1.1;
    private static final double POINT_SPACING   = 1.0; // minimum distance between trail points
    /**
     * Caps the size of trail; once 200 points are stored, record stops adding more.
     */
    private static final int MAX_POINTS         = 200;
    private static final float SPEED_BONUS      = 0.8F;
    private static final float COOLDOWN         = 700F;
    /**
     * Separate from the UUID that Fiddle Overdrive uses, so the two speed modifiers do not share
     * an identity.
     */
    private static final UUID SPEED_UUID = UUID.fromString("5a0b2c71-4f4e-4d7b-9a8e-6f1c3b2d4e06");
    /**
     * Declared above SPEED_MODIFIER, because static fields initialise in source order and the
     * modifier captures INSTANCE when it is built.
     */
    public static final RegistryObject<AbilityCore<ThunderingHerdAbility>> INSTANCE = AwakenRegistry.registerAbility("thundering_herd", "Thundering Herd",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("The bison runs wild and leaves a trail behind it.", null),
                        ImmutablePair.of("When the run ends or when used again, a ghost stampede runs down the whole trail, trampling and knocking away everything near it.", null));
                return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, ThunderingHerdAbility::new)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ushi/bison/thundering_herd.png"))
                        .setUnlockCheck(AwakenBisonHelper::canUnlock).addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)),
                                (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_HERD_REACH, (float) REACH).build().getStatDescription(0),
                                (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_HERD_RUN, RUN_TICKS / 20F).build().getStatDescription(0),
                                (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_MOVEMENT_SPEED, (int)(SPEED_BONUS * 100)).withSign("+").withBuff(true).build().getStatDescription(0),
                                CooldownComponent.getTooltip(COOLDOWN))
                        .build("awakenawakennomi");
            });

    /**
     * MULTIPLY_BASE adds 0.8 times the base speed, so a base speed of 0.1 becomes 0.18.
     */
    private static final AbilityAttributeModifier SPEED_MODIFIER = new AbilityAttributeModifier(SPEED_UUID, INSTANCE,
            "Thundering Herd Speed Modifier", SPEED_BONUS, AttributeModifier.Operation.MULTIPLY_BASE);

    private final ContinuousComponent continuousComponent;
    private final ChangeStatsComponent changeStatsComponent;
    private final DealDamageComponent dealDamageComponent;
    private final AnimationComponent animationComponent;

    // run state (server-side)
    private final List<Vec3> trail = new ArrayList<>();
    /**
     * Holds the UUIDs of everything hit in the current stampede; repeats are skipped when
     * HashSet.add returns false.
     */
    private final Set<UUID> struck = new HashSet<>();
    /**
     * false means the run phase and true the eruption phase. phaseTicks counts ticks within the
     * current phase and is reset when the phase changes.
     */
    private boolean erupting = false;
    private int phaseTicks = 0;
    private int erupted = 0; // trail points already trampled this eruption

    public ThunderingHerdAbility(AbilityCore<ThunderingHerdAbility> core) {
        super(core);

        this.continuousComponent = new ContinuousComponent(this)
                .addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
        this.changeStatsComponent = new ChangeStatsComponent(this);
        this.changeStatsComponent.addAttributeModifier(Attributes.f_22279_, SPEED_MODIFIER);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.animationComponent = new AnimationComponent(this);

        this.addComponents(this.continuousComponent, this.changeStatsComponent, this.dealDamageComponent, this.animationComponent);
        this.addCanUseCheck(AwakenBisonHelper.AWAKEN_WALK_FORM);
        this.addContinueUseCheck(AwakenBisonHelper.AWAKEN_WALK_FORM);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            // During the eruption a further press does nothing.
            if (!this.erupting) this.beginEruption(entity); // pressed again mid-run → stampede
            return;
        }
        // The 160-tick limit is above the longest path through onTick, which is 100 run ticks plus
        // 20 eruption ticks, so the phases normally end the continuity themselves.
        this.continuousComponent.triggerContinuity(entity, 160.0F);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        this.trail.clear();
        this.struck.clear();
        this.erupting = false;
        this.phaseTicks = 0;
        this.erupted = 0;
        // Seeding the trail with the start position keeps it non-empty. record's last-point lookup
        // and beginEruption's middle-point lookup both rely on this.
        this.trail.add(entity.m_20182_());
        this.changeStatsComponent.applyModifiers(entity);
        this.animationComponent.start(entity, AwakenAnimations.THUNDERING_HERD);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), (SoundEvent) AwakenSounds.THUNDERING_HERD_RUN.get(), SoundSource.PLAYERS, 2.0F, 0.85F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // phaseTicks only advances past this level check, so both phase timers count only on the
        // side that passes it.
        if (entity.m_9236_().m_5776_()) return;
        this.phaseTicks++;

        if (!this.erupting) {
            this.record(entity);
            if (this.phaseTicks >= RUN_TICKS) this.beginEruption(entity); // forced erupt after 5s
            return;
        }
        // Trample the trail points that are due so far, spreading the whole
        // trail evenly over ERUPT_TICKS; stop once every point was trampled.
        int target = Math.min(this.trail.size(), (int)Math.ceil(this.trail.size() * (double)this.phaseTicks / ERUPT_TICKS));
        while (this.erupted < target) {
            this.trample(entity, this.trail.get(this.erupted));
            this.erupted++;
        }
        if (this.erupted >= this.trail.size()) this.continuousComponent.stopContinuity(entity);
    }

    /** Drop a trail point every ~POINT_SPACING blocks and kick up a dust puff
     *  under the feet every other tick. */
    private void record(LivingEntity entity) {
        Vec3 here = entity.m_20182_();
        // Spacing is measured from the last stored point rather than the previous tick's position,
        // so slow movement still adds a point once enough distance builds up.
        Vec3 last = this.trail.get(this.trail.size() - 1);
        if (this.trail.size() < MAX_POINTS && here.m_82557_(last) >= POINT_SPACING) this.trail.add(here);
        // Dust falls only on even phaseTicks, and only when the pattern binding yields the
        // ServerLevel used for the particle call.
        if (this.phaseTicks % 2 != 0 || !(entity.m_9236_() instanceof ServerLevel level)) return;
        BlockState ground = level.m_8055_(entity.m_20183_().m_7495_());
        // The block below the feet both textures the dust and, through this state check, decides
        // whether any dust is spawned.
        if (!ground.m_60795_()) {
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, ground),
                    here.f_82479_, here.f_82480_ + 0.1, here.f_82481_,
                    6, 0.4, 0.05, 0.4, 0.1);
        }
    }

    private void beginEruption(LivingEntity entity) {
        this.erupting = true;
        // Resetting phaseTicks and erupted restarts the timing for the trail sweep. The speed
        // boost and run animation end here, before the continuity itself ends.
        this.phaseTicks = 0;
        this.erupted = 0;
        this.changeStatsComponent.removeModifiers(entity);
        this.animationComponent.stop(entity);
        // one herd thunder-roar from the middle of the trail
        Vec3 mid = this.trail.get(this.trail.size() / 2);
        entity.m_9236_().m_6263_(null, mid.f_82479_, mid.f_82480_, mid.f_82481_, (SoundEvent) AwakenSounds.THUNDERING_HERD_ERUPT.get(), SoundSource.PLAYERS, 3.5F, 0.85F);
    }

    /** Trample one trail point: spawn dust particles and hit every enemy in reach once. */
    private void trample(LivingEntity entity, Vec3 at) {
        if (entity.m_9236_() instanceof ServerLevel level) {
            BlockState ground = level.m_8055_(BlockPos.m_274446_(at).m_7495_());
            if (!ground.m_60795_()) {
                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, ground),
                        at.f_82479_, at.f_82480_ + 0.2, at.f_82481_, 14, 1.2, 0.3, 1.2, 0.15);
            }
            level.m_8767_(ParticleTypes.f_123796_, at.f_82479_, at.f_82480_ + 0.3, at.f_82481_, 3, 0.8, 0.2, 0.8, 0.02);
        }
        // The box reaches REACH sideways and 3 blocks up and down from the point; the distance
        // check below trims its corners.
        AABB box = new AABB(at, at).m_82377_(REACH, 3.0, REACH);
        for (LivingEntity target : entity.m_9236_().m_6443_(LivingEntity.class, box, t -> t.m_6084_() && AkumaTargeting.isEnemy(entity, t))) {
            // Compared against REACH * REACH = 16, this keeps only targets within 4 blocks of the
            // point.
            if (target.m_20182_().m_82557_(at) > REACH * REACH) continue;
            if (!this.struck.add(target.m_20148_())) continue; // once per whole stampede
            // The shove and Dizzy follow only when hurtBurst returns true. The target is already
            // in struck either way, so a failed hit is not retried at later points.
            if (AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AwakenAbilityHelper.scaledDamage(DAMAGE))) {
                // The push direction runs from the trail point to the target, away from the
                // stampede.
                AwakenAbilityHelper.shove(target, target.m_20182_().m_82546_(at), 0.6, LAUNCH);
                target.m_7292_(new MobEffectInstance((MobEffect) ModEffects.DIZZY.get(), DIZZY_TICKS, 0, false, true));
            }
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Removing the modifier and stopping the animation again covers a continuity that ends
        // without beginEruption having run. phaseTicks and erupted are left as they are here,
        // since onStart resets them before the next run.
        this.changeStatsComponent.removeModifiers(entity);
        this.animationComponent.stop(entity);
        this.trail.clear(); // reset the run state
        this.struck.clear();
        this.erupting = false;
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
