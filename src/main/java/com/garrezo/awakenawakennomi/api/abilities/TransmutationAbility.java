/*
 * Fires a projectile that subclasses build through createProjectile. On use, the projectile
 * component shoots it with fixed speed and inaccuracy, the shoot sound plays, the cooldown starts
 * and the arm animation begins. On each tick the animation is stopped once the shot projectile is
 * null or no longer alive. Subclasses may override the sound and animation hooks.
 */
package com.garrezo.awakenawakennomi.api.abilities;

import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenSounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

public abstract class TransmutationAbility extends Ability {
    protected final static float COOLDOWN = 400;
    protected final static float PROJECTILE_SPEED = 2.0f;
    protected final static float PROJECTILE_INACCURACY = 0.5f;

    /**
     * The method reference lets the component call the subclass factory each time shoot runs.
     */
    protected final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);
    protected final AnimationComponent animationComponent = new AnimationComponent(this);

    public TransmutationAbility(AbilityCore<?> core) {
        super(core);
        // Components must be registered here so the ability runs them alongside its use and tick
        // events.
        this.addComponents(projectileComponent, animationComponent);
        this.addUseEvent(this::useEvent);
        this.addTickEvent(this::onTickEvent);
    }

    /**
     * Called by projectileComponent during each shoot, so it is called once for each use.
     */
    protected abstract NuProjectileEntity createProjectile(LivingEntity entity);

    /** Sound played when the beam is shot. */
    protected SoundEvent getShootSound() {
        return AwakenSounds.RAYBEAM.get();
    }

    /** Arm animation played while the shot projectile is alive. */
    protected AnimationId<?> getShootAnimation() {
        return AwakenAnimations.RIGHT_ARM_FORWARD;
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        projectileComponent.shoot(entity, PROJECTILE_SPEED, PROJECTILE_INACCURACY);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), this.getShootSound(), SoundSource.PLAYERS, 1.0f, 1.0f);

        // The cooldown starts in the same use as the shot.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        this.animationComponent.start(entity, this.getShootAnimation());
    }

    // Stops the arm animation once the shot projectile is gone or dead
    private void onTickEvent(LivingEntity entity, IAbility ability) {
        NuProjectileEntity projectileEntity = this.projectileComponent.getShotProjectile();
        // The isPlaying check keeps stop from being called on every tick after the animation has
        // already ended.
        if((projectileEntity == null || !projectileEntity.m_6084_()) && this.animationComponent.isPlaying()) {
            this.animationComponent.stop(entity);
        }
    }
}
