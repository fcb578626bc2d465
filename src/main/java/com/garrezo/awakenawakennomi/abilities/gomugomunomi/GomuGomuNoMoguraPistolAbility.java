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
    private static final double RANGE = 24;
    private static final double AIM_COS = 0.97; // a narrow cone in front
    private static final double SIDE = 4.5; // how far to the side it pops out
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

    private final ProjectileComponent projectileComponent;

    public GomuGomuNoMoguraPistolAbility(AbilityCore<GomuGomuNoMoguraPistolAbility> core) {
        super(core);

        this.projectileComponent = new ProjectileComponent(this, this::tooltipProjectile);

        this.addComponents(this.projectileComponent);

        this.addCanUseCheck(GomuAwakenHelper::requiresGearFifth);
        this.addCanUseCheck(AbilityUseConditions::requiresHands);
        this.addCanUseCheck(AbilityUseConditions::requiresOnGround);

        this.addUseEvent(this::useEvent);
    }

    private MoguraPistolProjectile tooltipProjectile(LivingEntity viewOnly) {
        return new MoguraPistolProjectile(viewOnly,
                viewOnly.getX(), viewOnly.getY(), viewOnly.getZ(),
                viewOnly.getYRot(), viewOnly.getXRot(), this);
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        Level level = entity.level();
        if (level.isClientSide) return;

        // Strike point: the middle of the enemy target, or, with nothing to aim at,
        // just above the block the user looks at.
        Vec3 strike = this.findTarget(entity)
                .map(target -> target.position().add(0, target.getBbHeight() * 0.5, 0))
                .orElseGet(() -> this.lookedAt(entity));

        // The arm comes up `SIDE` blocks off to a random side of the strike, on the
        // ground there, and flies at the strike point.
        Vec3 awayFromTarget = strike.subtract(entity.position());
        Vec3 tip = new Vec3(awayFromTarget.x, 0, awayFromTarget.z);
        tip = tip.lengthSqr() < 1.0E-4 ? entity.getLookAngle() : tip.normalize();
        double side = entity.getRandom().nextBoolean() ? 1 : -1;
        Vec3 exitPoint = this.groundUnder(level,
                strike.add(-tip.z * SIDE * side, 0, tip.x * SIDE * side));
        Vec3 toStrike = strike.subtract(exitPoint);

        float yaw = (float) (Mth.atan2(-toStrike.x, toStrike.z) * Mth.RAD_TO_DEG);
        float pitch = (float) (-Mth.atan2(toStrike.y, toStrike.horizontalDistance()) * Mth.RAD_TO_DEG);

        MoguraPistolProjectile projectile = new MoguraPistolProjectile(entity,
                exitPoint.x, exitPoint.y, exitPoint.z, yaw, pitch, this);

        // Tint the trail to the ground it bursts out of.
        BlockPos surface = BlockPos.containing(exitPoint.x, exitPoint.y - 0.5, exitPoint.z);
        BlockState ground = level.getBlockState(surface);
        if (!ground.isAir()) {
            int rgb = ground.getMapColor(level, surface).col;
            projectile.setColor(Mth.clamp((rgb >> 16) & 255, 8, 247),
                    Mth.clamp((rgb >> 8) & 255, 8, 247),
                    Mth.clamp(rgb & 255, 8, 247), 255);
            // 2001: block break particles and sound
            level.levelEvent(2001, surface, Block.getId(ground));
        }

        // The fist punched into the ground before it stretched out.
        BlockPos uppercut = entity.blockPosition().below();
        BlockState punched = level.getBlockState(uppercut);
        if (!punched.isAir()) {
            level.levelEvent(2001, uppercut, Block.getId(punched));
        }

        this.projectileComponent.shoot(projectile, entity, pitch, yaw, 1F, 0F);

        level.playSound(null, entity.blockPosition(), ModSounds.GOMU_SFX.get(),
                SoundSource.PLAYERS, 2F, 0.7F);

        // The arm is underground for the burrow.
        entity.swing(InteractionHand.MAIN_HAND, true);
        entity.addEffect(new MobEffectInstance(ModEffects.NO_HANDS.get(), NO_HANDS_TICKS, 0));

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Best enemy target in a narrow cone ahead of the user. */
    private Optional<LivingEntity> findTarget(LivingEntity entity) {
        Vec3 origin = entity.getEyePosition();
        Vec3 look = entity.getLookAngle();

        List<LivingEntity> candidates = entity.level().getEntitiesOfClass(LivingEntity.class,
                entity.getBoundingBox().inflate(RANGE),
                target -> target.isAlive()
                        && AkumaTargeting.isEnemy(entity, target)
                        && target.distanceToSqr(entity) <= RANGE * RANGE);

        return candidates.stream()
                .filter(target -> {
                    Vec3 toTarget = target.getBoundingBox().getCenter().subtract(origin).normalize();
                    return toTarget.dot(look) >= AIM_COS;
                })
                .max(Comparator.comparingDouble(target -> {
                    Vec3 toTarget = target.getBoundingBox().getCenter().subtract(origin).normalize();
                    return toTarget.dot(look);
                }));
    }

    /** Nothing to hit: the strike point follows the user's gaze instead. */
    private Vec3 lookedAt(LivingEntity entity) {
        Vec3 eyes = entity.getEyePosition();
        BlockHitResult hit = entity.level().clip(new ClipContext(eyes,
                eyes.add(entity.getLookAngle().scale(RANGE)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));

        return hit.getLocation().add(0, 1, 0);
    }

    /** Snap a point onto the first solid surface within a few blocks around and below it. */
    private Vec3 groundUnder(Level level, Vec3 point) {
        BlockPos.MutableBlockPos cursor = BlockPos.containing(point.x, point.y + 2, point.z).mutable();
        for (int i = 0; i < 8; i++) {
            if (!level.getBlockState(cursor).getCollisionShape(level, cursor).isEmpty()) {
                return new Vec3(point.x, cursor.getY() + 1.1, point.z);
            }
            cursor.move(0, -1, 0);
        }

        return point;
    }
}
