package com.garrezo.awakenawakennomi.abilities.gomugomunomi;

import com.garrezo.akumalib.api.abilities.ZoneAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

/**
 * Gomu Gomu no Sekai: turns the surroundings to rubber for a while. Falls inside the
 * zone bounce back up, the user and their allies take no fall damage there, and the
 * ground throws enemy projectiles back at whoever fired them. Needs Gear Fifth.
 */
public class GomuGomuNoSekaiAbility extends ZoneAbility {
    private static final int RADIUS = 24;
    private static final int FULL_CHARGE = 40; // 2s
    private static final int MIN_CHARGE = 10;
    private static final float DURATION = 600F;
    private static final float MIN_COOLDOWN = 400F;
    private static final float MAX_COOLDOWN = 1200F;

    private static final int SCAN_TICKS = 2; // zone effect interval (~10/s)
    /**
     * Three ticks of motion is more than the two ticks between scans, so a fast projectile cannot
     * reach a block unseen between two scans.
     */
    private static final int LOOK_AHEAD_TICKS = 3; // ticks of motion checked ahead of a projectile
    private static final float BOUNCE_FROM = 2.5F; // fall distance that triggers a bounce
    private static final double RESTITUTION = 0.7; // rebound height as a share of the fall distance
    private static final double MAX_REBOUND = 12.0; // rebound height cap (blocks)

    private static final String RETURNED_TAG = "awakenawakennomi_rubber_returned";
    private static final TargetPredicate ALLIES = new TargetPredicate().testFriendlyFaction();

    /** Active zones, for what drops inside them: see {@link #onLanding}. */
    private static final Set<GomuGomuNoSekaiAbility> ACTIVE = Collections.newSetFromMap(new WeakHashMap<>());

    public static final RegistryObject<AbilityCore<GomuGomuNoSekaiAbility>> INSTANCE = AwakenRegistry
            .registerAbility("gomu_gomu_no_sekai", "Gomu Gomu no Sekai",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, GomuGomuNoSekaiAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                            ImmutablePair.of("Turns the surroundings to rubber for a while.", null),
                            ImmutablePair.of("Falls bounce instead of landing and the user and their allies take no damage from it, the ground also throws "
                                            + "enemy projectiles back at whoever fired them.", null),
                            ImmutablePair.of("Can only be used in Gear Fifth.", null)))
                    .setUnlockCheck(GomuAwakenHelper::canUnlock)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/gomu/gomu_gomu_no_sekai.png"))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN),
                            ChargeComponent.getTooltip(MIN_CHARGE, FULL_CHARGE),
                            AwakenTooltipHelper.getZoneRadiusTooltip(RADIUS))
                    .build("awakenawakennomi"));

    /** User of the running zone; read by onLanding. */
    private LivingEntity owner;

    public GomuGomuNoSekaiAbility(AbilityCore<GomuGomuNoSekaiAbility> core) {
        super(core);
        this.maxZoneSize = RADIUS;
        this.chargeTime = FULL_CHARGE;
        this.minChargeTime = MIN_CHARGE;
        this.zoneTime = DURATION;
        this.minCooldown = MIN_COOLDOWN;
        this.maxCooldown = MAX_COOLDOWN;
        this.zoneColor = new Color(0xFF, 0xFF, 0xFF, 40); // faint
        this.applyEffectOnUser = true;
        this.onGroundOnly = false; // the zone also works in the air
        this.targetsCheck = new TargetPredicate();
        this.enableBlockOverlay = true; // shows the rubber surroundings
        this.overlayArgb = 0x50FFE0E8; // faint pale pink tint
        this.setEffectsTickInterval(SCAN_TICKS);
        this.setZoneSounds(ZoneSoundSet.of(ModSounds.GOMU_SFX, ModSounds.BOUNCE_1, ModSounds.BOUNCE_2, ModSounds.GOMU_SFX)
                .volumes(2.0F, 0.6F, 2.0F, 1.5F)
                .pitches(0.7F, 0.9F, 0.8F, 1.2F)
                .jitters(0.0F, 0.3F, 0.0F, 0.0F));

        this.addCanUseCheck(GomuAwakenHelper::requiresGearFifth);
    }

    @Override
    protected void onContinuityTick(LivingEntity entity, IAbility ability) {
        super.onContinuityTick(entity, ability);
        // The zone is registered only on the server and only while it runs.
        if (entity.m_9236_().f_46443_ || !this.isContinuous()) {
            return;
        }
        this.owner = entity;
        // Re-adding every tick is harmless since the set holds each zone once; its weak keys let a
        // discarded ability drop out even without onContinuityEnd.
        ACTIVE.add(this);
        // Leaving Gear Fifth ends the zone, which runs onContinuityEnd and removes it from ACTIVE.
        if (!GomuAwakenHelper.isInGearFifth(entity)) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    @Override
    protected void onContinuityEnd(LivingEntity entity, IAbility ability) {
        super.onContinuityEnd(entity, ability);
        ACTIVE.remove(this);
        // With no owner, onLanding skips this zone even while it is still in the set.
        this.owner = null;
    }

    protected boolean affectsNonLivingEntities() {
        return true;
    }

    protected void applyEffectToNonLivingEntityInZone(LivingEntity owner, Entity entity) {
        // The tag makes the throw-back a one-time turn per projectile.
        if (!(entity instanceof Projectile projectile) || projectile.getPersistentData().m_128471_(RETURNED_TAG)) {
            return;
        }

        Entity shooter = projectile.m_19749_();
        // Shots by the user and by allies pass untouched.
        if (shooter == owner || (shooter instanceof LivingEntity living && ALLIES.test(owner, living))) {
            return;
        }

        Vec3 motion = projectile.m_20184_();
        double speed = motion.m_82553_();
        // Near-still projectiles are left alone.
        if (speed < 0.1) {
            return;
        }

        Vec3 pos = projectile.m_20182_();
        BlockHitResult hit = projectile.m_9236_().m_45547_(new ClipContext(pos, pos.m_82549_(motion.m_82490_(LOOK_AHEAD_TICKS)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        // Acts only when a block inside the zone lies on the path of the next few ticks.
        if (hit.m_6662_() != HitResult.Type.BLOCK || !this.isPositionInZone(hit.m_82425_())) {
            return;
        }

        // The rubber ground throws the projectile back at the shooter while they are
        // alive and in the same level; otherwise it is reflected off the surface it hit.
        Vec3 reversed;
        if (shooter != null && shooter.m_6084_() && shooter.m_9236_() == projectile.m_9236_()) {
            reversed = shooter.m_146892_().m_82546_(pos).m_82541_();
        } else {
            Vec3 normal = Vec3.m_82528_(hit.m_82434_().m_122436_());
            // Mirror reflection d - 2(d·n)n; e.g. motion (0, -1, 0) hitting a top face with normal
            // (0, 1, 0) leaves as (0, 1, 0).
            reversed = motion.m_82546_(normal.m_82490_(2 * motion.m_82526_(normal))).m_82541_();
        }

        // From now on it counts as the zone user's shot.
        projectile.m_5602_(owner);
        // The new heading keeps the original speed.
        projectile.m_20256_(reversed.m_82490_(speed));
        if (projectile instanceof AbstractHurtingProjectile fired) {
            // These keep accelerating along their power; aim it the new way too.
            fired.f_36813_ = reversed.f_82479_ * 0.1;
            fired.f_36814_ = reversed.f_82480_ * 0.1;
            fired.f_36815_ = reversed.f_82481_ * 0.1;
        }
        // Marks the motion as changed so the new velocity reaches clients.
        projectile.f_19812_ = true;
        projectile.getPersistentData().m_128379_(RETURNED_TAG, true);

        projectile.m_9236_().m_5594_(null, projectile.m_20183_(),
                ModSounds.BOUNCE_2.get(), SoundSource.PLAYERS, 1.2F, 1.4F);
    }

    /**
     * Landing check for every active Sekai zone: an entity landing inside one after a
     * long enough fall bounces back up, and true is returned when the entity is the
     * user or an ally of the user of a zone it landed in.
     */
    public static boolean onLanding(LivingEntity entity, float fallDistance) {
        boolean spared = false;
        // Iterates a copy so the set can change during the loop.
        for (GomuGomuNoSekaiAbility zone : new ArrayList<>(ACTIVE)) {
            LivingEntity owner = zone.owner;
            // Skips ended or ownerless zones, zones in another level, and zones the entity is not
            // in.
            if (owner == null || !zone.isContinuous()
                    || owner.m_9236_() != entity.m_9236_() || !zone.isEntityInZone(entity)) {
                continue;
            }

            // Short falls do not bounce, but the entity can still be spared below.
            if (fallDistance >= BOUNCE_FROM) {
                double gravity = entity.m_21133_(ForgeMod.ENTITY_GRAVITY.get());
                // Launch speed for height h under gravity g is sqrt(2gh); with gravity 0.08 a
                // 10-block fall gives h = 7 and about 1.06 per tick, and a 20-block fall is capped
                // at h = 12, about 1.39. Air drag keeps the real rebound lower.
                double up = Math.sqrt(2 * gravity * Math.min(MAX_REBOUND, fallDistance * RESTITUTION));
                // Applied a tick later, once the landing is done.
                AkumaTickQueue.runIn(1, () -> {
                    // The entity can die in the tick before the bounce.
                    if (!entity.m_6084_()) {
                        return;
                    }
                    Vec3 motion = entity.m_20184_();
                    // Horizontal motion is kept; only the vertical speed is replaced.
                    AbilityHelper.setDeltaMovement(entity, motion.f_82479_, up, motion.f_82481_);
                });

                entity.m_9236_().m_5594_(null, entity.m_20183_(),
                        ModSounds.BOUNCE_1.get(), SoundSource.PLAYERS, 1.5F, 0.8F + entity.m_217043_().m_188501_() * 0.4F);
            }

            // One matching zone is enough to spare the entity; overlapping zones each queue a
            // bounce and play a sound.
            spared |= entity == owner || ALLIES.test(owner, entity);
        }
        return spared;
    }
}
