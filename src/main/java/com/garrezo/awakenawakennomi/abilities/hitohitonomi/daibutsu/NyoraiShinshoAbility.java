/*
 * Implements a charged area slam for the awakened Buddha form. onUse starts a 20-tick charge
 * unless one is already running. The charge start fixes the impact point once, spawns the palm
 * entity there and plays a sound; each tick counts up and, on even counts, draws a slowly spinning
 * gold ring. The charge end then either discards the palm with a short cooldown or, after a full
 * charge, damages, pins and seals every entity in the radius that the burst helper reports as hit.
 * chargeTicks, impactCenter and palm carry state between these three events and are reset at the
 * end so the next cast starts clean.
 */
package com.garrezo.awakenawakennomi.abilities.hitohitonomi.daibutsu;

import com.garrezo.awakenawakennomi.entities.abilities.daibutsu.BuddhaPalmEntity;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenEntities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;
import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;

/**
 * Nyorai Shinshō — Awakened-only (Buddha's awakening). A giant Buddha palm drops from
 * the sky onto the aimed spot, damaging everything in a large radius and sealing it.
 *
 * <ol>
 *   <li><b>Aim + telegraph</b>, {@link ChargeComponent}, 1 s. The impact point is
 *       resolved once when the charge starts; a rotating ring marks it every other tick.</li>
 *   <li><b>Impact</b>, on charge end: only a charge that ran the full 20 ticks slams;
 *       an aborted one removes the palm and gets a shorter cooldown.</li>
 * </ol>
 */
public class NyoraiShinshoAbility extends Ability {

    /**
     * Ticks are twentieths of a second: 20 is 1 s, 1800 is 90 s, 200 is 10 s and the 800-tick seal
     * is 40 s.
     */
    private static final int   CHARGE_TIME = 20;    // 1 s to get clear
    private static final float COOLDOWN    = 1800f; // 90 s
    private static final float ABORT_COOLDOWN = 200f;
    private static final int   AIM_RANGE   = 64;
    private static final int   RADIUS      = 14;
    private static final float DAMAGE      = 120f;
    /** Buddha Seal duration (40 s). */
    public static final int    SEAL_DURATION = 800;
    /** Downward velocity given to every target the palm hits. */
    private static final double SLAM_SPEED  = -2.5;

    /**
     * The colour components are scaled into the 0..1 range dust expects, e.g. 198 / 255 ≈ 0.78 for
     * green; 2.0 is the particle size.
     */
    private static final DustParticleOptions GOLD_DUST =
            new DustParticleOptions(new Vector3f(AwakenDaibutsuHelper.GOLD.getRed() / 255F,
                    AwakenDaibutsuHelper.GOLD.getGreen() / 255F,
                    AwakenDaibutsuHelper.GOLD.getBlue() / 255F), 2.0F);

    public static final RegistryObject<AbilityCore<NyoraiShinshoAbility>> INSTANCE =
            AwakenRegistry.registerAbility("nyorai_shinsho", "Nyorai Shinshō",
                    (id, name) -> {
                        // Built inside the factory so the description key uses the registered id.
                        Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                                Pair.of("Drops a giant Buddha palm from the sky onto the aimed spot, crushing everything under it.", null),
                                Pair.of("Anything it lands on is pinned to the ground for 40 seconds, unable to walk, swim or jump", null));
                        return new AbilityCore.Builder<NyoraiShinshoAbility>(id, name,
                                        AbilityCategory.DEVIL_FRUITS, NyoraiShinshoAbility::new)
                                .setUnlockCheck(AwakenDaibutsuHelper::canUnlock)
                                .addDescriptionLine(desc)
                                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                                .setSourceElement(SourceElement.SHOCKWAVE)
                                .setSourceType(SourceType.BLUNT)
                                .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/hito/nyorai_shinsho.png"))
                                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(COOLDOWN),
                                        ChargeComponent.getTooltip(CHARGE_TIME),
                                        DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)),
                                        RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE))
                                .build("awakenawakennomi");
                    });

    /**
     * Charge state shared across start, tick and end; impactCenter and palm stay null outside a
     * server-side charge.
     */
    private final ChargeComponent chargeComponent;
    private final DealDamageComponent dealDamageComponent;
    private final AnimationComponent animationComponent;
    private int chargeTicks = 0;
    private Vec3 impactCenter = null;
    private BuddhaPalmEntity palm = null;

    public NyoraiShinshoAbility(AbilityCore<NyoraiShinshoAbility> core) {
        super(core);
        this.chargeComponent = new ChargeComponent(this)
                .addStartEvent(this::onChargeStart)
                .addTickEvent(this::onChargeTick)
                .addEndEvent(this::onChargeEnd);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.animationComponent = new AnimationComponent(this);

        this.addComponents(this.chargeComponent, this.dealDamageComponent,
                this.animationComponent);

        // Usable only while the awakened Buddha morph is active.
        this.addCanUseCheck(AwakenDaibutsuHelper.AWAKEN_FORM);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity user, IAbility ability) {
        // Without this guard a second use mid-charge would restart it, overwrite impactCenter and
        // spawn a second palm.
        if (this.chargeComponent.isCharging()) return;
        this.chargeComponent.startCharging(user, CHARGE_TIME);
    }

    // ---------------------------------------------------------------------
    //  Charge: aim, spawn the palm, telegraph the crater
    // ---------------------------------------------------------------------

    private void onChargeStart(LivingEntity user, IAbility ability) {
        this.chargeTicks = 0;
        this.animationComponent.start(user, ModAnimations.LOWERING_RIGHT_ARM, CHARGE_TIME);

        // The client returns here, so impactCenter and palm are set only on the server.
        if (!(user.m_9236_() instanceof ServerLevel sw)) return;
        this.impactCenter = resolveImpactCenter(user, sw);

        // Spawn the palm over the impact point.
        this.palm = new BuddhaPalmEntity(AwakenEntities.BUDDHA_PALM.get(), sw);
        this.palm.m_6034_(this.impactCenter.f_82479_, this.impactCenter.f_82480_, this.impactCenter.f_82481_);
        // The palm receives the slam radius, the charge length and a value read from the caster,
        // so its descent matches the 20-tick windup.
        this.palm.init(RADIUS, CHARGE_TIME, user.m_146908_());
        sw.m_7967_(this.palm);

        sw.m_5594_(null, user.m_20183_(), AwakenSounds.NYORAI_SHINSHO_CHARGE.get(),
                SoundSource.PLAYERS, 3F, 1F);
    }

    private void onChargeTick(LivingEntity user, IAbility ability) {
        // Counted before the server check so both sides agree on how far the charge ran.
        this.chargeTicks++;
        if (!(user.m_9236_() instanceof ServerLevel sw) || this.impactCenter == null) return;
        // Even counts only, so a full charge draws the ring 10 times.
        if (this.chargeTicks % 2 == 0) spawnTelegraph(sw);
    }

    private void onChargeEnd(LivingEntity user, IAbility ability) {
        this.animationComponent.stop(user);
        // Read before resetting; for example, a charge released at tick 12 gives elapsed 12 < 20
        // and takes the abort branch.
        int elapsed = this.chargeTicks;
        this.chargeTicks = 0;
        if (!(user.m_9236_() instanceof ServerLevel sw)) return;

        Vec3 center = this.impactCenter;
        BuddhaPalmEntity landed = this.palm;
        // Fields are cleared before either branch so a failed or finished cast never leaves a palm
        // reference for the next one.
        this.impactCenter = null;
        this.palm = null;

        // A null center means the start never ran server-side, which also counts as an abort.
        if (elapsed < CHARGE_TIME || center == null) {
            // Aborted windup: remove the palm and apply the shorter cooldown.
            if (landed != null) landed.m_146870_();
            // An aborted windup still costs 200 ticks, not the full 1800.
            this.cooldownComponent.startCooldown(user, ABORT_COOLDOWN);
            return;
        }

        // The slam runs before the long cooldown starts, all within the end event.
        slam(user, sw, center);
        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }

    /** Where the palm will crash: the block the caster looks at, else the ground at the end of the aim range. */
    private Vec3 resolveImpactCenter(LivingEntity user, ServerLevel sw) {
        Vec3 eye = user.m_146892_();
        // The ray runs AIM_RANGE (64) blocks along the caster's view from the eyes.
        Vec3 end = eye.m_82549_(user.m_20252_(1F).m_82490_(AIM_RANGE));
        // Collider shapes are tested and fluids ignored, so aiming across water lands on whatever
        // solid block lies beneath or beyond it.
        BlockHitResult hit = sw.m_45547_(new ClipContext(eye, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, user));
        // Any non-miss result uses the exact hit point, not the block's centre.
        if (hit.m_6662_() != HitResult.Type.MISS) {
            return hit.m_82450_();
        }
        // Aimed at the sky: drop it on the ground column ahead instead.
        BlockPos ground = sw.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, BlockPos.m_274446_(end));
        return new Vec3(end.f_82479_, ground.m_123342_(), end.f_82481_);
    }

    // ---------------------------------------------------------------------
    //  Impact
    // ---------------------------------------------------------------------

    private void slam(LivingEntity user, ServerLevel sw, Vec3 center) {
        // The search centres on the impact point, not the caster, within RADIUS 14 and the default
        // area predicate.
        List<LivingEntity> targets = TargetHelper.getEntitiesInArea(sw, user, center, RADIUS,
                TargetPredicate.DEFAULT_AREA_CHECK, LivingEntity.class);
        for (LivingEntity target : targets) {
            // Explicit skip so the caster is never hurt or sealed even when standing inside the
            // radius.
            if (target == user) continue;
            // Knockdown and seal follow only when the burst helper reports the hit landed; a
            // target it rejects keeps its motion and gets no effect.
            if (AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, user, target,
                    AwakenAbilityHelper.scaledDamage(DAMAGE))) {
                // Horizontal motion is zeroed and vertical set to -2.5, driving the target
                // straight down.
                AbilityHelper.setDeltaMovement(target, 0, SLAM_SPEED, 0);
                // Amplifier 0, not ambient, with visible particles, for 800 ticks.
                target.m_7292_(new MobEffectInstance(AwakenEffects.BUDDHA_SEAL.get(),
                        SEAL_DURATION, 0, false, true));
            }
        }

        // Volume 6 makes the slam audible well beyond the 14-block radius, at a slightly lowered
        // pitch of 0.9.
        sw.m_5594_(null, BlockPos.m_274446_(center), AwakenSounds.NYORAI_SHINSHO_SLAM.get(),
                SoundSource.PLAYERS, 6F, 0.9F);
        // Three particles spread 4.2 blocks on each horizontal axis and 0.5 vertically, one block
        // above the centre, at speed 0.
        sw.m_8767_(ParticleTypes.f_123812_, center.f_82479_, center.f_82480_ + 1.0, center.f_82481_,
                3, 4.2, 0.5, 4.2, 0);
        WyHelper.spawnParticleEffect(
                ModParticleEffects.IMPACT_WAVE.get(), user,
                center.f_82479_, center.f_82480_ + 0.5, center.f_82481_);

        spawnShockRing(sw, center);
    }

    /** Gold ring of particles at the edge of the impact radius. */
    private void spawnShockRing(ServerLevel sw, Vec3 center) {
        // The point count starts from RADIUS * 8 = 112, with 48 and 220 as its bounds, so the ring
        // stays dense as the radius changes.
        int points = Mth.m_14045_(RADIUS * 8, 48, 220);
        for (int i = 0; i < points; i++) {
            // Points are evenly spaced around the full circle; with 112 points each step is about
            // 3.2 degrees.
            double angle = 2.0 * Math.PI * i / points;
            double x = center.f_82479_ + Math.cos(angle) * RADIUS;
            double z = center.f_82481_ + Math.sin(angle) * RADIUS;
            // Each point is lifted to the surface height of its own column, so the ring follows
            // uneven ground instead of a flat plane.
            double y = sw.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    Mth.m_14107_(x), Mth.m_14107_(z));
            sw.m_8767_(GOLD_DUST, x, y + 0.3, z, 4, 0.3, 0.6, 0.3, 0);
            // Every fourth point adds extra particles, 28 of them with 112 points.
            if (i % 4 == 0) {
                sw.m_8767_(ParticleTypes.f_123796_, x, y + 0.5, z, 2, 0.4, 0.3, 0.4, 0.08);
            }
        }
    }

    /** Faint rotating telegraph ring on the ground around the impact point. */
    private void spawnTelegraph(ServerLevel sw) {
        Vec3 c = this.impactCenter;
        // From RADIUS * 4 = 56 with bounds 48 and 120, and the loop below takes every second
        // index, so 28 motes per ring.
        int points = Mth.m_14045_(RADIUS * 4, 48, 120);
        // 0.08 rad per charge tick, so by tick 20 the ring has turned 1.6 rad, roughly a quarter
        // turn.
        double spin = this.chargeTicks * 0.08;
        for (int i = 0; i < points; i += 2) {
            // The spin offset shifts every point equally, making the whole ring appear to rotate
            // between draws.
            double angle = 2.0 * Math.PI * i / points + spin;
            double x = c.f_82479_ + Math.cos(angle) * RADIUS;
            double z = c.f_82481_ + Math.sin(angle) * RADIUS;
            double y = sw.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    Mth.m_14107_(x), Mth.m_14107_(z));
            sw.m_8767_(GOLD_DUST, x, y + 0.2, z, 1, 0.05, 0.3, 0.05, 0);
        }
    }
}
