/*
 * Fires the ability's projectile, server side only, so that it bursts out of the ground beside a
 * strike point and flies at that point. useEvent sets the strike point from findTarget, the most
 * centred enemy in a narrow cone, or from lookedAt, where the gaze ray ends, when no enemy is
 * found. It moves that point sideways and snaps it to the ground with groundUnder. It aims the
 * projectile from there, tints it to the ground block, then hides the user's hands and starts the
 * cooldown. The ability can be used only in Gear Fifth, with hands, and while on the ground.
 */
package com.garrezo.awakenawakennomi.abilities.gomugomunomi;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.entities.projectiles.gomu.MoguraPistolProjectile;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

/**
 * Gomu Gomu no Mogura Pistol: the user punches into the ground, the arm stretches under
 * it and comes out next to the enemy they look at, hitting them from the side. With no
 * target it comes out near the point the user looks at. Needs Gear Fifth.
 */
public class GomuGomuNoMoguraPistolAbility extends Ability {

    private static final int COOLDOWN = 240; // 12s
    /**
     * Serves as the box inflation and squared-distance limit in findTarget and as the gaze ray
     * length in lookedAt.
     */
    private static final double RANGE = 24;
    /**
     * Compared against the dot product of two unit vectors, so a target must lie within about 14
     * degrees of the look direction, since acos(0.97) ≈ 14.1°.
     */
    private static final double AIM_COS = 0.97; // a narrow cone in front
    private static final double SIDE = 4.5; // how far to the side it pops out
    /**
     * At 20 ticks per second this is 0.75 seconds.
     */
    private static final int NO_HANDS_TICKS = 15; // arm hidden from punch to emerge

    public static final RegistryObject<AbilityCore<GomuGomuNoMoguraPistolAbility>> INSTANCE = AwakenRegistry
            .registerAbility("gomu_gomu_no_mogura_pistol", "Gomu Gomu no Mogura Pistol",
                    (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS,
                            GomuGomuNoMoguraPistolAbility::new)
                            .addDescriptionLine(
                                    AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                                            ImmutablePair.of("The user punches into the ground, the arm stretches under it and comes out next to the enemy "
                                                            + "they look at, hitting them from the side.", null),
                                            ImmutablePair.of("Needs the ground under the user but not a line of sight so walls do not stop it.",
                                                    null),
                                            ImmutablePair.of("Can only be used in Gear Fifth.", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN))
                            .addAdvancedDescriptionLine(AwakenAbilityHelper.getProjectileTooltipsScaled())
                            .setSourceHakiNature(SourceHakiNature.HARDENING)
                            .setSourceType(SourceType.FIST)
                            .setSourceElement(SourceElement.RUBBER)
                            .setUnlockCheck(GomuAwakenHelper::canUnlock)
                            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/gomu/gomu_gomu_no_mogura_pistol.png"))
                            .build("awakenawakennomi"));

    /**
     * Builds the tooltip preview projectile and also launches the real one in useEvent.
     */
    private final ProjectileComponent projectileComponent;

    public GomuGomuNoMoguraPistolAbility(AbilityCore<GomuGomuNoMoguraPistolAbility> core) {
        super(core);

        this.projectileComponent = new ProjectileComponent(this, this::tooltipProjectile);

        this.addComponents(this.projectileComponent);

        // Every check must pass before useEvent runs.
        this.addCanUseCheck(GomuAwakenHelper::requiresGearFifth);
        this.addCanUseCheck(AbilityUseConditions::requiresHands);
        this.addCanUseCheck(AbilityUseConditions::requiresOnGround);

        this.addUseEvent(this::useEvent);
    }

    /**
     * Places a projectile at the viewer's position and rotation, used only to fill the projectile
     * tooltip.
     */
    private MoguraPistolProjectile tooltipProjectile(LivingEntity viewOnly) {
        return new MoguraPistolProjectile(viewOnly,
                viewOnly.m_20185_(), viewOnly.m_20186_(), viewOnly.m_20189_(),
                viewOnly.m_146908_(), viewOnly.m_146909_(), this);
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        Level level = entity.m_9236_();
        // Spawning, sounds, effects and cooldown happen only on the server; clients return here.
        if (level.f_46443_) return;

        // Strike point: the middle of the enemy target, or, with nothing to aim at,
        // just above the block the user looks at.
        Vec3 strike = this.findTarget(entity)
                .map(target -> target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0))
                .orElseGet(() -> this.lookedAt(entity));

        // The arm comes up `SIDE` blocks off to a random side of the strike, on the
        // ground there, and flies at the strike point.
        Vec3 awayFromTarget = strike.m_82546_(entity.m_20182_());
        // Keeps only the horizontal part of the user-to-strike vector, so the sideways offset
        // stays level.
        Vec3 tip = new Vec3(awayFromTarget.f_82479_, 0, awayFromTarget.f_82481_);
        // If the strike point is almost straight above or below the user, with a horizontal length
        // under 0.01 blocks, normalising would be unstable, so the look vector is used instead.
        tip = tip.m_82556_() < 1.0E-4 ? entity.m_20154_() : tip.m_82541_();
        // Picks left or right of the line at random on each use.
        double side = entity.m_217043_().m_188499_() ? 1 : -1;
        // (-z, x) is the horizontal direction turned 90 degrees. For example, tip (1,0,0) with
        // side 1 gives an offset of (0,0,4.5) from the strike.
        Vec3 exitPoint = this.groundUnder(level,
                strike.m_82520_(-tip.f_82481_ * SIDE * side, 0, tip.f_82479_ * SIDE * side));
        Vec3 toStrike = strike.m_82546_(exitPoint);

        // Yaw comes from atan2(-dx, dz), and pitch is the negated elevation angle, so pointing
        // upward gives a negative pitch. Example: a strike 2 blocks up and 4.5 blocks away
        // horizontally gives pitch ≈ -24°.
        float yaw = (float) Math.toDegrees(Mth.m_14136_(-toStrike.f_82479_, toStrike.f_82481_));
        float pitch = (float) Math.toDegrees(-Mth.m_14136_(toStrike.f_82480_, toStrike.m_165924_()));

        MoguraPistolProjectile projectile = new MoguraPistolProjectile(entity,
                exitPoint.f_82479_, exitPoint.f_82480_, exitPoint.f_82481_, yaw, pitch, this);

        // Tint the trail to the ground it bursts out of.
        BlockPos surface = BlockPos.m_274561_(exitPoint.f_82479_, exitPoint.f_82480_ - 0.5, exitPoint.f_82481_);
        // groundUnder puts the exit 1.1 above a solid block's base. Subtracting 0.5 lands inside
        // that block: for block y, floor(y + 0.6) = y. Air blocks get no tint and no particles.
        BlockState ground = level.m_8055_(surface);
        if (!ground.m_60795_()) {
            int rgb = ground.m_284242_(level, surface).f_283871_;
            // Each map-colour channel is pulled out of the packed RGB and clamped to 8..247, so
            // the tint is never fully black or fully saturated.
            projectile.setColor(Mth.m_14045_((rgb >> 16) & 255, 8, 247),
                    Mth.m_14045_((rgb >> 8) & 255, 8, 247),
                    Mth.m_14045_(rgb & 255, 8, 247), 255);
            // 2001: block break particles and sound
            level.m_46796_(2001, surface, Block.m_49956_(ground));
        }

        // The fist punched into the ground before it stretched out.
        BlockPos uppercut = entity.m_20183_().m_7495_();
        // This is the block under the user's feet, where the punch goes in.
        BlockState punched = level.m_8055_(uppercut);
        if (!punched.m_60795_()) {
            level.m_46796_(2001, uppercut, Block.m_49956_(punched));
        }

        // The angles worked out for the spawn pose are passed again here, so the launch follows
        // the same exit-to-strike line.
        this.projectileComponent.shoot(projectile, entity, pitch, yaw, 1F, 0F);

        level.m_5594_(null, entity.m_20183_(), ModSounds.GOMU_SFX.get(),
                SoundSource.PLAYERS, 2F, 0.7F);

        // The arm is underground for the burrow.
        entity.m_21011_(InteractionHand.MAIN_HAND, true);
        // Lasts NO_HANDS_TICKS at amplifier 0, so the hands come back on their own.
        entity.m_7292_(new MobEffectInstance(ModEffects.NO_HANDS.get(), NO_HANDS_TICKS, 0));

        // Runs last, after the shot, so the cooldown begins only when a projectile was launched.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Best enemy target in a narrow cone ahead of the user. */
    private Optional<LivingEntity> findTarget(LivingEntity entity) {
        Vec3 origin = entity.m_146892_();
        Vec3 look = entity.m_20154_();

        // The inflated box is a cube, so the squared-distance test trims its corners to a true
        // sphere of radius RANGE. Only living enemies pass.
        List<LivingEntity> candidates = entity.m_9236_().m_6443_(LivingEntity.class,
                entity.m_20191_().m_82400_(RANGE),
                target -> target.m_6084_()
                        && AkumaTargeting.isEnemy(entity, target)
                        && target.m_20280_(entity) <= RANGE * RANGE);

        // The filter keeps the cone, and max picks the target closest to the centre of view, not
        // the nearest one. An empty list gives an empty Optional, and lookedAt is used.
        return candidates.stream()
                .filter(target -> {
                    // Aims at the centre of the target's bounding box, measured from the eyes.
                    Vec3 toTarget = target.m_20191_().m_82399_().m_82546_(origin).m_82541_();
                    return toTarget.m_82526_(look) >= AIM_COS;
                })
                .max(Comparator.comparingDouble(target -> {
                    Vec3 toTarget = target.m_20191_().m_82399_().m_82546_(origin).m_82541_();
                    return toTarget.m_82526_(look);
                }));
    }

    /** Nothing to hit: the strike point follows the user's gaze instead. */
    private Vec3 lookedAt(LivingEntity entity) {
        Vec3 eyes = entity.m_146892_();
        // The ray stops at colliding blocks and ignores fluids. On a miss, the hit location is the
        // ray's end, so there is always a point up to RANGE ahead.
        BlockHitResult hit = entity.m_9236_().m_45547_(new ClipContext(eyes,
                eyes.m_82549_(entity.m_20154_().m_82490_(RANGE)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));

        // Raises the strike point one block above the surface that was hit.
        return hit.m_82450_().m_82520_(0, 1, 0);
    }

    /** Snap a point onto the first solid surface within a few blocks around and below it. */
    private Vec3 groundUnder(Level level, Vec3 point) {
        // Scanning starts two blocks above the point and goes down eight blocks, covering y+2 to
        // y-5.
        BlockPos.MutableBlockPos cursor = BlockPos.m_274561_(point.f_82479_, point.f_82480_ + 2, point.f_82481_).m_122032_();
        for (int i = 0; i < 8; i++) {
            // Any block with a non-empty collision shape counts as ground, even slabs. The result
            // sits 0.1 above that block's top.
            if (!level.m_8055_(cursor).m_60812_(level, cursor).m_83281_()) {
                return new Vec3(point.f_82479_, cursor.m_123342_() + 1.1, point.f_82481_);
            }
            cursor.m_122184_(0, -1, 0);
        }

        // With no ground in the scanned column, the unmodified point is returned.
        return point;
    }
}
