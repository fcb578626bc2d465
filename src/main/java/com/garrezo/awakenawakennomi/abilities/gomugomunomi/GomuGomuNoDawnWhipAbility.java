/*
 * Defines a charged kick usable only in Gear Fifth: after a 20-tick charge it fires one
 * DawnWhipProjectile from the user and then starts a cooldown. Pressing use starts the charge
 * component. Its start event plays the spin animation and a sound. Its end event asks the
 * ChargeGuard whether the charge ran to completion. A finished charge shoots the leg projectile
 * server-side and costs the full 300-tick cooldown, while an interrupted one stops the animation
 * and costs only the guard's partial cooldown.
 */
package com.garrezo.awakenawakennomi.abilities.gomugomunomi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.awakenawakennomi.entities.projectiles.gomu.DawnWhipProjectile;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class GomuGomuNoDawnWhipAbility extends Ability {

    /**
     * Full cooldown in ticks, and also the base passed to the guard's partial cooldown when the
     * charge is cut short.
     */
    private static final int COOLDOWN = 300;
    /**
     * Charge length in ticks. The animation started at charge start runs 28 ticks, so after a full
     * charge it keeps playing for 8 ticks past the shot.
     */
    private static final int CHARGE_TIME = 20;

    public static final RegistryObject<AbilityCore<GomuGomuNoDawnWhipAbility>> INSTANCE = AwakenRegistry.registerAbility(
        "gomu_gomu_no_dawn_whip",
        "Gomu Gomu no Dawn Whip",
        (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, GomuGomuNoDawnWhipAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                ImmutablePair.of("The user twists their body like a spring and then spins into a kick all around them, hitting every enemy in reach.", null),
                ImmutablePair.of("Can only be used in Gear Fifth.", null)
            ))
            .addAdvancedDescriptionLine(
                AbilityDescriptionLine.NEW_LINE,
                CooldownComponent.getTooltip(COOLDOWN),
                ChargeComponent.getTooltip(CHARGE_TIME)
            )
            .addAdvancedDescriptionLine(AwakenAbilityHelper.getProjectileTooltipsScaled())
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .setSourceType(SourceType.FIST)
            .setSourceElement(SourceElement.RUBBER)
            .setUnlockCheck(GomuAwakenHelper::canUnlock)
            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/gomu/gomu_gomu_no_dawn_whip.png"))
            .build("awakenawakennomi")
    );

    /**
     * Only the start and end events are wired, because nothing happens between them.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
        .addStartEvent(this::onChargeStart)
        .addEndEvent(this::onChargeEnd);
    /**
     * Wraps the same charge component, so onChargeEnd can tell a full charge from an interrupted
     * one.
     */
    private final ChargeGuard chargeGuard = new ChargeGuard(this.chargeComponent);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The factory given here is the same createLeg that onChargeEnd calls directly when it shoots.
     */
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createLeg);

    public GomuGomuNoDawnWhipAbility(AbilityCore<GomuGomuNoDawnWhipAbility> core) {
        super(core);

        this.addComponents(this.chargeComponent, this.animationComponent, this.projectileComponent);

        this.addCanUseCheck(GomuAwakenHelper::requiresGearFifth);
        this.addUseEvent(this::useEvent);
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        // Presses made while a charge is running are ignored, so a second press cannot restart the
        // 20-tick charge.
        if (this.chargeComponent.isCharging()) return;

        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private DawnWhipProjectile createLeg(LivingEntity entity) {
        return new DawnWhipProjectile(entity, this);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.GOMU_DAWN_WHIP, 28);
        // The animation starts on both sides, but the sound is skipped on the client, so it is
        // played once from the server for nearby players.
        if (entity.m_9236_().m_5776_()) return;
        entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.GOMU_SFX.get(), SoundSource.PLAYERS, 2.0F, 1.3F);
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        // an interrupted charge only costs part of the cooldown
        if (!this.chargeGuard.completed()) {
            // The animation is stopped only on this interrupted path; after a full charge it is
            // left to finish its remaining ticks.
            this.animationComponent.stop(entity);
            this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(COOLDOWN));
            return;
        }
        // The projectile and both sounds are server-only, while the cooldown below starts on both
        // sides.
        if (!entity.m_9236_().m_5776_()) {
            // A fresh projectile is built for each shot and fired along the user's yaw with speed
            // 1 and no spread.
            this.projectileComponent.shoot(this.createLeg(entity), entity, 0.0F, entity.m_146908_(), 1.0F, 0.0F);
            entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.GOMU_SFX.get(), SoundSource.PLAYERS, 2.0F, 0.8F);
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 2.0F, 0.7F);
        }
        // Reached only after a completed charge, so the full cooldown applies.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
