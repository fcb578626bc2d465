/*
 * Runs a timed charge for a rhino form. The charge moves the user along its horizontal look
 * direction, speeds up and hits harder as it goes, breaks soft blocks in its path and strikes
 * enemies aside. The use event starts the continuous component, whose start, tick and end events
 * run onStart, onTick and onEnd. Each server tick, onTick first calls breakAhead, then either
 * crash or movement plus hitAhead. The chargeTicks counter and the hit tracker hold the shared
 * per-charge state, and onStart resets both.
 */
package com.garrezo.awakenawakennomi.abilities.saisainomi;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.abilities.subesubenomi.SubeHelper;
import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MobEffectComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Juggernaut — the rhino charges where it looks; speed and damage ramp with time.
 * Enemies in the path are hit and thrown aside. Breakable walls are smashed (with the ore/foliage
 * protection) and the rhino keeps going; it stops and is staggered only on a wall it can't break —
 * charging at a person does not stop you.
 */
public class JuggernautAbility extends Ability {

    /**
     * Length of the charge in ticks, passed to both the continuity and the animation.
     */
    public static final int CHARGE_TICKS = 120; // ~6s
    public static final float COOLDOWN = 900;

    /**
     * Horizontal blocks per tick at ramp 0 and ramp 1; onTick blends between them.
     */
    private static final double START_SPEED = 0.35;
    private static final double TOP_SPEED = 1.05;
    private static final float RAMP_TICKS = 20; // full speed after ~1s

    /**
     * Base damage at ramp 0 and ramp 1, before scaledDamage is applied. The tooltip shows the same
     * two scaled ends.
     */
    public static final float MIN_DAMAGE = 40;
    public static final float MAX_DAMAGE = 120;
    private static final double SIDE_THROW = 1.6;

    /**
     * Blocks with a hardness above this, or below zero, count as a wall the rhino cannot break and
     * end the charge.
     */
    public static final float MAX_HARDNESS = 1.5F;
    private static final BlockProtectionRule GRIEF_RULE = DefaultProtectionRules.CORE_FOLIAGE_ORE;
    /**
     * Caps the break particles and sound events per tick so a wide wall does not flood the client.
     * Blocks past the cap still break.
     */
    private static final int MAX_BREAK_EFFECTS_PER_TICK = 3;
    /**
     * Duration of the anti-knockback effect that onTick renews every tick, so it lapses within
     * this many ticks once the charge stops.
     */
    private static final int REFRESH_TICKS = 10;
    /**
     * Slowness duration applied by crash.
     */
    private static final int STAGGER_TICKS = 40;

    public static final RegistryObject<AbilityCore<JuggernautAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "juggernaut", "Juggernaut", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        Pair.of("The rhino charges where it looks and gets faster and faster, "
                                + "nothing stops it, not holds, not pushes and not walls it can break.", null),
                        Pair.of("Enemies in its way get hit harder the faster it goes and are thrown aside. "
                                + "A wall it can't break ends the charge and leaves the rhino staggered.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, JuggernautAbility::new)
                        .setUnlockCheck(AwakenSaiHelper::canUnlock)
                        .addDescriptionLine(desc)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.BLUNT)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/sai/juggernaut.png"))
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(CHARGE_TICKS),
                                DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(MIN_DAMAGE),
                                        AwakenAbilityHelper.scaledDamage(MAX_DAMAGE)),
                                (e, a) -> new AbilityStat.Builder(
                                        AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_MAX_HARDNESS, MAX_HARDNESS)
                                        .build().getStatDescription(1))
                        .build("awakenawakennomi");
            });


    private final ContinuousComponent continuousComponent;
    private final DealDamageComponent dealDamageComponent;
    private final HitTrackerComponent hitTrackerComponent;
    private final MobEffectComponent mobEffectComponent;
    private final AnimationComponent animationComponent;

    private int chargeTicks;

    public JuggernautAbility(AbilityCore<JuggernautAbility> core) {
        super(core);
        this.continuousComponent = new ContinuousComponent(this)
                .addStartEvent(this::onStart)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.hitTrackerComponent = new HitTrackerComponent(this);
        this.mobEffectComponent = new MobEffectComponent(this);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.hitTrackerComponent,
                this.mobEffectComponent, this.animationComponent);
        // The form check is tested both to start and to keep charging.
        this.addCanUseCheck(AwakenSaiHelper.AWAKEN_WALK_FORM);
        this.addContinueUseCheck(AwakenSaiHelper.AWAKEN_WALK_FORM);
        // While charging, restraint effects can't be applied to the rhino.
        this.mobEffectComponent.setEffectCheck((entity, instance) ->
                !this.continuousComponent.isContinuous() || !SubeHelper.isRestraint(instance.m_19544_()));
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        this.continuousComponent.startContinuity(entity, CHARGE_TICKS);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Resetting the counter and the hit list here means each charge ramps from zero and can
        // hit each enemy again.
        this.chargeTicks = 0;
        this.hitTrackerComponent.clearHits();
        this.animationComponent.start(entity, AwakenAnimations.JUGGERNAUT, CHARGE_TICKS);
        if (entity.m_9236_() instanceof ServerLevel sl) {
            sl.m_5594_(null, entity.m_20183_(), AwakenSounds.JUGGERNAUT_CHARGE.get(),
                    SoundSource.PLAYERS, 2.5F, 0.8F);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // The counter is raised before the ramp is computed, so the first tick already has ramp
        // 0.05. Client ticks return above and are never counted.
        this.chargeTicks++;

        // Restraints do not bind the rhino while it charges.
        for (MobEffectInstance e : entity.m_21220_().toArray(new MobEffectInstance[0])) {
            if (SubeHelper.isRestraint(e.m_19544_())) {
                entity.m_21195_(e.m_19544_());
            }
        }
        entity.m_7292_(new MobEffectInstance(ModEffects.ANTI_KNOCKBACK.get(), REFRESH_TICKS, 0, false, false, false));

        Vec3 look = entity.m_20154_();
        Vec3 dir = new Vec3(look.f_82479_, 0, look.f_82481_);
        // When the user looks almost straight up or down, the horizontal part is too short to
        // normalise. That tick skips movement, breaking and hitting, but the restraints are still
        // stripped and anti-knockback is still refreshed.
        if (dir.m_82556_() < 1.0E-4) {
            return;
        }
        dir = dir.m_82541_();
        // The ramp is chargeTicks / RAMP_TICKS held to 0..1. At tick 10 the ramp is 0.5, giving
        // speed 0.35 + 0.5 × 0.7 = 0.7. From tick 20 on, speed stays at 1.05.
        float ramp = Mth.m_14036_(this.chargeTicks / RAMP_TICKS, 0, 1);
        double speed = Mth.m_14139_(ramp, START_SPEED, TOP_SPEED);

        // Breakable walls smash and the rhino keeps going; only an unbreakable wall ends the charge.
        if (this.breakAhead(level, entity, dir)) {
            this.crash(level, entity);
            return;
        }

        // Drive the rhino along its horizontal look direction, keeping its vertical motion.
        AbilityHelper.setDeltaMovement(entity, dir.f_82479_ * speed, entity.m_20184_().f_82480_, dir.f_82481_ * speed);
        this.hitAhead(level, entity, dir, ramp);

        // Trail particles appear every fourth tick.
        if (this.chargeTicks % 4 == 0) {
            level.m_8767_(ParticleTypes.f_123777_, entity.m_20185_(), entity.m_20186_() + 0.1, entity.m_20189_(),
                    2, 0.5, 0.05, 0.5, 0.01);
        }
    }

    /**
     * Destroys breakable blocks in the rhino's path (with the protection rule). Blocks without
     * collision and single steps at foot level are ignored. Returns {@code true} when it meets a
     * wall it can't break.
     */
    private boolean breakAhead(ServerLevel level, LivingEntity entity, Vec3 dir) {
        // The probe is the user's box moved 1.2 blocks ahead. It is not widened or stretched by
        // speed.
        AABB probe = entity.m_20191_().m_82386_(dir.f_82479_ * 1.2, 0, dir.f_82481_ * 1.2);
        // The small offset stops a foot height a hair below a block top from rounding down one
        // level, which would pull the floor into the scan.
        int feet = Mth.m_14107_(entity.m_20186_() + 0.01);
        boolean blocked = false;
        int shown = 0;
        // The scan starts at foot level, so floor blocks are never broken. Upper bounds are
        // trimmed by 0.001 so a box edge lying exactly on a block boundary does not take in the
        // next block.
        for (BlockPos pos : BlockPos.m_121976_(
                Mth.m_14107_(probe.f_82288_), feet, Mth.m_14107_(probe.f_82290_),
                Mth.m_14107_(probe.f_82291_ - 0.001), Mth.m_14107_(probe.f_82292_ - 0.001),
                Mth.m_14107_(probe.f_82293_ - 0.001))) {
            BlockState state = level.m_8055_(pos);
            // Blocks without collision are skipped. So is a solid block at foot level when the
            // space above it is open: that is a single step, left for the rhino to walk up rather
            // than smashed.
            if (state.m_60795_() || state.m_60812_(level, pos).m_83281_()
                    || (pos.m_123342_() == feet
                            && level.m_8055_(pos.m_7494_()).m_60812_(level, pos.m_7494_()).m_83281_())) {
                continue;
            }
            float hardness = state.m_60800_(level, pos);
            BlockPos brk = pos.m_7949_();
            // A failed protected set counts the same as an unbreakable block. The loop continues
            // rather than returning, so the other blocks in the probe are still broken before
            // blocked is reported.
            if (hardness < 0 || hardness > MAX_HARDNESS
                    || !NuWorld.setBlockState(entity, brk, Blocks.f_50016_.m_49966_(), 3, GRIEF_RULE)) {
                blocked = true;
                continue;
            }
            // The count rises for each broken block, so only the first three breaks in a tick play
            // the event.
            if (shown++ < MAX_BREAK_EFFECTS_PER_TICK) {
                level.m_46796_(2001, brk, Block.m_49956_(state));
            }
        }
        // True even if some blocks in the same tick were broken. One unbreakable block is enough
        // to make onTick call crash.
        return blocked;
    }

    /** Damages and throws enemies whose hitbox overlaps the rhino's path. */
    private void hitAhead(ServerLevel level, LivingEntity entity, Vec3 dir, float ramp) {
        // The hit box is the user's box grown by 0.4 on each side and moved one block ahead, so
        // enemies just in front and beside the path are caught.
        AABB hit = entity.m_20191_().m_82400_(0.4).m_82386_(dir.f_82479_, 0, dir.f_82481_);
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, hit,
                e -> e != entity && AkumaTargeting.isEnemy(entity, e));

        // For example, ramp 0.5 gives a base of 40 + 0.5 × 80 = 80 before scaling. A full-speed
        // rhino uses 120.
        float baseDamage = Mth.m_14179_(ramp, MIN_DAMAGE, MAX_DAMAGE);
        for (LivingEntity target : targets) {
            // The hit tracker lets each target be struck only once per charge, even though it may
            // stay in the box for several ticks.
            if (!this.hitTrackerComponent.canHit(target)) {
                continue;
            }
            AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                    AwakenAbilityHelper.scaledDamage(baseDamage));

            // Throw the target to whichever side of the rhino they're standing on (plus a bit along).
            Vec3 side = new Vec3(-dir.f_82481_, 0, dir.f_82479_);
            // The side vector is dir turned 90 degrees. The sign of the dot product picks which
            // side the target stands on. For dir (1,0,0), side is (0,0,1): a target at higher z is
            // thrown +z at 1.6, with 0.6 along x and 0.55 upward.
            double horizontal = Math.signum(target.m_20182_().m_82546_(entity.m_20182_()).m_82526_(side));
            // A target dead centre on the path would have sign 0 and no sideways push, so it
            // defaults to the positive side.
            if (horizontal == 0) {
                horizontal = 1;
            }
            AbilityHelper.setDeltaMovement(target,
                    side.f_82479_ * horizontal * SIDE_THROW + dir.f_82479_ * 0.6,
                    0.55,
                    side.f_82481_ * horizontal * SIDE_THROW + dir.f_82481_ * 0.6);
            level.m_5594_(null, target.m_20183_(), AwakenSounds.JUGGERNAUT_IMPACT.get(),
                    SoundSource.PLAYERS, 1.8F, 0.8F + entity.m_217043_().m_188501_() * 0.15F);
            level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(),
                    10, 0.3, 0.3, 0.3, 0.2);
        }
    }

    /** Unbreakable wall — stop and leave the rhino staggered. */
    private void crash(ServerLevel level, LivingEntity entity) {
        level.m_5594_(null, entity.m_20183_(), AwakenSounds.JUGGERNAUT_IMPACT.get(),
                SoundSource.PLAYERS, 2.5F, 0.6F);
        level.m_8767_(ParticleTypes.f_123813_, entity.m_20185_(), entity.m_20227_(0.5), entity.m_20189_(),
                1, 0, 0, 0, 0);
        // Only horizontal motion is zeroed. Vertical motion is kept, so a rhino in the air still
        // falls.
        AbilityHelper.setDeltaMovement(entity, 0, entity.m_20184_().f_82480_, 0);
        // End the charge first: while it runs, restraint effects (Slowness among them) are refused.
        this.continuousComponent.stopContinuity(entity);
        // Slowness at amplifier 3 for STAGGER_TICKS is the stagger.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, STAGGER_TICKS, 3));
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        // Runs however the charge ends, whether the time runs out, the form check fails or a crash
        // occurs, so the full cooldown always follows.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
