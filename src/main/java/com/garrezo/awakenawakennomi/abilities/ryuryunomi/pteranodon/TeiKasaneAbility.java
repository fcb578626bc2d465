/*
 * Runs a burst attack that fires PROJECTILE_COUNT projectiles PROJECTILE_DELAY ticks apart, then
 * ends itself and starts the cooldown. Using the ability starts continuity, and the continuity
 * start event begins the animation and the repeater. Each repeater trigger plays a slash sound and
 * shoots a projectile built by createProjectile. When the repeater stops, the animation and
 * continuity end and the cooldown begins. Using the ability again mid-burst stops the repeater
 * early through that same stop path, and both starting and continuing require
 * AwakenPteranodonHelper.AWAKEN_FORM.
 */
package com.garrezo.awakenawakennomi.abilities.ryuryunomi.pteranodon;

import com.garrezo.awakenawakennomi.entities.projectiles.ryu.pteranodon.TeiKasaneProjectile;
import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.resources.ResourceLocation;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RepeaterComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class TeiKasaneAbility extends Ability {

    /**
     * 20 × 50 = 1000 ticks, the value passed to both the tooltip and startCooldown.
     */
    private static final float COOLDOWN = 20f * 50f;
    private static final float PROJECTILE_SPEED = 2f;
    private static final float PROJECTILE_INACCURACY = 1f;
    /**
     * Passed to repeaterComponent.start as the shot count; together with PROJECTILE_DELAY the
     * burst spans 3 × 8 = 24 ticks.
     */
    private static final int PROJECTILE_COUNT = 3;
    private static final int PROJECTILE_DELAY = 8;

    /**
     * The advanced tooltip shows the scaled projectile stats and the same COOLDOWN constant that
     * onRepeaterStop applies, so changing COOLDOWN updates both.
     */
    public static final RegistryObject<AbilityCore<TeiKasaneAbility>> INSTANCE = AwakenRegistry.registerAbility("tei_kasane", "Tei Kasane",
            (abilityId, name) -> new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, TeiKasaneAbility::new)
                    .setUnlockCheck(AwakenPteranodonHelper::canUnlock)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
                            ImmutablePair.of("The user vibrates their wings so fast the edges turn jagged and sharp.", null)
                    ))
                    .addAdvancedDescriptionLine(AwakenAbilityHelper.getProjectileTooltipsScaled())
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN)
                    )
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.SLASH)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ryu/pteranodon/tei_kasane.png"))
                    .build("awakenawakennomi")
    );

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true).addStartEvent(this::onContinuityStart);
    /**
     * The stop event fires on every way the burst ends: the last shot, a failed use check or a
     * second use, so cleanup lives in onRepeaterStop alone.
     */
    private final RepeaterComponent repeaterComponent = new RepeaterComponent(this)
            .addTriggerEvent(this::onRepeaterTrigger)
            .addStopEvent(this::onRepeaterStop);
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public TeiKasaneAbility(AbilityCore<TeiKasaneAbility> core) {
        super(core);
        // cooldownComponent, used in onRepeaterStop, is not declared here and comes from Ability.
        this.addComponents(continuousComponent, repeaterComponent, projectileComponent, animationComponent);
        this.addCanUseCheck(AwakenPteranodonHelper.AWAKEN_FORM);
        this.addContinueUseCheck(AwakenPteranodonHelper.AWAKEN_FORM);
        this.addUseEvent(this::useEvent);
    }

    private void useEvent(LivingEntity entity, IAbility iAbility) {
        // Acts as a toggle: a second use while continuous ends the burst early instead of
        // restarting it.
        if (continuousComponent.isContinuous()) repeaterComponent.stop(entity);
        else continuousComponent.triggerContinuity(entity);
    }

    private void onRepeaterTrigger(LivingEntity entity, IAbility iAbility) {
        // The use checks are re-run before every shot, so leaving the required form mid-burst
        // stops the repeater; that stop still runs onRepeaterStop and starts the cooldown.
        if (super.canUse(entity).isFail()) {
            repeaterComponent.stop(entity);
            return;
        }

        // Pitch is 0.8 plus a fifth of the random value, so consecutive slashes sound slightly
        // different.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.TEI_KASANE_SLASH.get(), SoundSource.PLAYERS, 1.4f, 0.8f + entity.m_217043_().m_188501_() / 5f);
        this.projectileComponent.shoot(entity, PROJECTILE_SPEED, PROJECTILE_INACCURACY);
    }

    private void onContinuityStart(LivingEntity entity, IAbility iAbility) {
        // The animation length of 24 matches PROJECTILE_COUNT × PROJECTILE_DELAY.
        this.animationComponent.start(entity, AwakenAnimations.TEI_KASANE, 24);
        // The repeater is only started when f_46443_ is false, so shots and the stop path are
        // driven from that side alone.
        if (!entity.m_9236_().f_46443_) {
            this.repeaterComponent.start(entity, PROJECTILE_COUNT, PROJECTILE_DELAY);
        }
    }

    private void onRepeaterStop(LivingEntity entity, IAbility iAbility) {
        this.animationComponent.stop(entity);
        this.continuousComponent.stopContinuity(entity);
        // The full cooldown applies even when the burst was cut short after fewer than three
        // shots.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private TeiKasaneProjectile createProjectile(LivingEntity entity) {
        // Each shot gets a new projectile tied to the shooter and to this ability instance.
        return new TeiKasaneProjectile(entity.m_9236_(), entity, this);
    }

}
