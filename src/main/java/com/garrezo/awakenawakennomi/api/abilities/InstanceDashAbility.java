/*
 * Runs a charged dash that is started and canceled by the same use. The first use starts a charge
 * that pins a server player's camera and blocks movement on every tick, and the charge's end event
 * performs the dash unless a second use canceled it. The dash traces toward the target and checks
 * the path for projectiles, shortening the dash to the nearest one. It then damages living
 * entities in a line, teleports the entity and plays effects. The isCanceled flag carries the
 * cancel from the use event to the end event, and subclasses supply distance, damage, charge time
 * and cooldown.
 */
package com.garrezo.awakenawakennomi.api.abilities;

import java.util.List;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.DevilFruitHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.packets.server.entities.SPinCameraPacket;
import xyz.pixelatedw.mineminenomi.packets.server.entities.SUnpinCameraPacket;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;
import xyz.pixelatedw.mineminenomi.wypi.WyNetwork;

public abstract class InstanceDashAbility extends Ability {

    /**
     * The charge component's start, tick and end events hold the camera pin, the movement block
     * and the dash itself, so a use only starts or stops the charge.
     */
    protected final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::startChargeEvent)
            .addTickEvent(this::duringChargeEvent)
            .addEndEvent(this::endChargeEvent);
    protected final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    protected final RangeComponent rangeComponent = new RangeComponent(this);
    protected final AnimationComponent animationComponent = new AnimationComponent(this);
    protected final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);

    /**
     * Written by onUseEvent and read by endChargeEvent; when true, the dash is skipped, but the
     * camera unpin and the cooldown still run.
     */
    protected boolean isCanceled = false;

    public InstanceDashAbility(AbilityCore<?> core) {
        super(core);

        this.isNew = true;

        this.addComponents(chargeComponent, this.dealDamageComponent, this.rangeComponent, this.animationComponent, this.hitTrackerComponent);

        // Use is refused whenever AbilityHelper.canUseMomentumAbilities rejects the entity.
        this.addCanUseCheck(AbilityHelper::canUseMomentumAbilities);

        // Overall Ability Use Logic
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Works as a toggle: a use while not charging clears the flag and starts a charge of
     * GetChargeTime(), and a use during a charge sets the flag before stopCharging, so it is
     * already true if stopping runs the end event.
     */
    protected void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!this.chargeComponent.isCharging()) {
            // Start the ability
            this.isCanceled = false;
            this.chargeComponent.startCharging(entity, GetChargeTime());
        } else {
            // Cancel the ability
            this.isCanceled = true;
            this.chargeComponent.stopCharging(entity);
        }
    }

    protected void startChargeEvent(LivingEntity entity, IAbility ability) {
        // Clearing the tracker at each charge start lets targets hit in an earlier dash be hit
        // again.
        this.hitTrackerComponent.clearHits();
        if (entity instanceof ServerPlayerEntity) {
            // Only server players get the pin packet, and endChargeEvent sends the matching unpin
            // to the same players.
            WyNetwork.sendTo(SPinCameraPacket.pinClampedYawAndPitch(entity.field_70177_z, 90f, entity.field_70125_A, 12f), (ServerPlayerEntity) entity);
        }
    }

    /**
     * Runs on every charge tick; the effect lasts only 5 ticks, so it is kept alive by reapplying
     * it and lapses soon after charging ends.
     */
    protected void duringChargeEvent(LivingEntity entity, IAbility ability) {
        // Blocks movement while charging
        entity.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 5, 1, false, false));
    }

    /**
     * Runs whether the charge completed or was canceled.
     */
    private void endChargeEvent(LivingEntity entity, IAbility ability) {
        if (!this.isCanceled) {
            // Target position from the look ray trace at the full dash distance
            BlockPos.Mutable blockPos = WyHelper.rayTraceBlockSafe(entity, this.GetDashDistance()).func_239590_i_();
            // The source is cast so it can be marked as a slash, and the result is cast back for
            // hurtTarget.
            ModDamageSource source = (ModDamageSource) this.dealDamageComponent.getDamageSource(entity);
            AbilityDamageSource abilitySource = (AbilityDamageSource) source.setSlash();

            // Check for projectiles along the dash path
            final Vector3d startPos = entity.func_213303_ch();
            float actualTeleportDistance = this.GetDashDistance();
            // Samples the straight path at lerp 0, 0.13, and so on up to 0.91, which is eight
            // points, and the end point itself is not sampled; the first point with any projectile
            // decides the distance and stops the loop.
            for (double lerp = 0.0D; lerp < 1.0D; lerp += 0.13D) {
                final double x = MathHelper.func_219803_d(lerp, startPos.func_82615_a(), blockPos.func_177958_n());
                final double y = MathHelper.func_219803_d(lerp, startPos.func_82617_b(), blockPos.func_177956_o());
                final double z = MathHelper.func_219803_d(lerp, startPos.func_82616_c(), blockPos.func_177952_p());

                final Vector3d pos = new Vector3d(x, y, z);

                List<ProjectileEntity> projectiles = WyHelper.getNearbyEntities(pos, entity.field_70170_p, entity.func_213311_cf(), entity.func_213302_cg(), entity.func_213311_cf(), null, ProjectileEntity.class);
                if (!projectiles.isEmpty()) {
                    // Sorting by distance from startPos makes index 0 the projectile nearest the
                    // dasher, not the one nearest the sample point.
                    projectiles.sort(TargetHelper.closestComparator(startPos));

                    // Shorten the dash to the closest projectile
                    actualTeleportDistance = MathHelper.func_76133_a(projectiles.get(0).func_195048_a(startPos));

                    break;
                }
            }
            // Retraces the target at the final distance, so a shortened dash lands that much
            // closer along the same trace; with no projectile found, it repeats the full-distance
            // trace.
            blockPos.func_189533_g(WyHelper.rayTraceBlockSafe(entity, actualTeleportDistance));

            double difference = DevilFruitHelper.getDifferenceToFloor(entity);
            // Applies only when getDifferenceToFloor returns more than 1; otherwise the traced
            // height is kept.
            if (difference > 1D) {
                // While airborne, don't let the target end up above the entity
                if (blockPos.func_177956_o() > entity.func_226278_cu_()) {
                    blockPos.func_185336_p((int) entity.func_226278_cu_());
                }
            }

            // Do damage to everything hit by the dash
            List<LivingEntity> entitiesInLine = this.rangeComponent.getTargetsInLine(entity, actualTeleportDistance, GetWidth());
            for (LivingEntity target : entitiesInLine) {
                if (this.hitTrackerComponent.canHit(target)) {
                    boolean hurt = this.dealDamageComponent.hurtTarget(entity, target, this.GetDamage(), abilitySource);
                    // Particles are spawned once per target actually hurt, so hurting three
                    // targets calls SpawnParticles three times.
                    if (hurt && !entity.field_70170_p.field_72995_K && hasParticles()) SpawnParticles(entity);
                }
            }

            // Dismount before teleporting
            entity.func_184210_p();

            // Teleporting Player
            entity.func_223102_j(blockPos.func_177958_n(), blockPos.func_177956_o(), blockPos.func_177952_p());
            if (!entity.field_70170_p.field_72995_K) {
                ((ServerWorld) entity.field_70170_p).func_72863_F().func_217216_a(entity, new SAnimateHandPacket(entity, 0));
            }

            if (hasSound()) PlaySound(entity);
        }

        if (entity instanceof ServerPlayerEntity) {
            WyNetwork.sendTo(new SUnpinCameraPacket(), (ServerPlayerEntity) entity);
        }

        // cooldownComponent comes from Ability; the cooldown starts even for a canceled dash, so
        // canceling still costs GetCooldown().
        this.cooldownComponent.startCooldown(entity, GetCooldown());
    }

    // The following Methods are implemented by each dash ability built on this class
    public abstract float GetDashDistance();

    public abstract float GetDamage();

    public abstract float GetChargeTime();

    /**
     * Width of the damage line; subclasses may override it.
     */
    public float GetWidth() {return 2.5F;}

    public abstract float GetCooldown();

    /**
     * Particles are off by default, and SpawnParticles below does nothing unless overridden.
     */
    public boolean hasParticles() {
        return false;
    }

    public void SpawnParticles(LivingEntity entity) {
    }

    /**
     * Sound is on by default, so every completed dash calls PlaySound.
     */
    public boolean hasSound() {
        return true;
    }

    /**
     * Plays the dash swoosh sound in the players category at the entity's position; override it to
     * use another sound.
     */
    public void PlaySound(LivingEntity entity) {
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.DASH_ABILITY_SWOOSH_SFX.get(), SoundCategory.PLAYERS, 2, 1);
    }
}
