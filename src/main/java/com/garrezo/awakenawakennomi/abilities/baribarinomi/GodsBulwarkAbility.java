/*
 * Toggles a timed invulnerability state. Using the ability starts continuity for HOLD_TIME or, if
 * it is already active, stops it. The start event tints the body with BariHelper.BARI_COLOR, plays
 * the crossed-arms animation and applies the INVULNERABLE effect for HOLD_TIME. The end event
 * removes that effect, undoes the visuals and sets a cooldown that grows with how long the state
 * was held.
 */
package com.garrezo.awakenawakennomi.abilities.baribarinomi;

import com.garrezo.akumalib.init.AkumaEffects;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class GodsBulwarkAbility extends Ability {

    private static final int HOLD_TIME = 200; // ticks (10 s)
    /**
     * Cooldown bounds: a state held for 0 gets MIN_COOLDOWN, one held for the full HOLD_TIME gets
     * MAX_COOLDOWN, and the value is linear in between.
     */
    private static final int MIN_COOLDOWN = 900;
    private static final int MAX_COOLDOWN = 3600;

    public static final RegistryObject<AbilityCore<GodsBulwarkAbility>> INSTANCE =
            AwakenRegistry.registerAbility("gods_bulwark", "Gods Bulwark", (abilityId, abilityName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
                        Pair.of("Fills the user's body with barrier energy, making them fully invulnerable for a short time",
                                null));
                return new AbilityCore.Builder<GodsBulwarkAbility>(abilityId, abilityName,
                        AbilityCategory.DEVIL_FRUITS, GodsBulwarkAbility::new)
                        .setUnlockCheck(BariHelper::canUnlock)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(MIN_COOLDOWN, (float) MAX_COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD_TIME),
                                ChangeStatsComponent.getTooltip())
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/bari/gods_bulwark.png"))
                        .build("awakenawakennomi");
            });

    /**
     * One static overlay shared by every instance; it colours only the body part with the Bari
     * tint.
     */
    private static final AbilityOverlay OVERLAY =
            new AbilityOverlay.Builder()
                    .setOverlayPart(AbilityOverlay.OverlayPart.BODY)
                    .setColor(BariHelper.BARI_COLOR)
                    .build();

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::startContinuityEvent)
            .addTickEvent(this::duringContinuityEvent)
            .addEndEvent(this::endContinuityEvent);

    private final SkinOverlayComponent skinOverlayComponent;
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public GodsBulwarkAbility(AbilityCore<GodsBulwarkAbility> core) {
        super(core);
        this.skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY);
        this.addComponents(this.continuousComponent, this.skinOverlayComponent, this.animationComponent);
        this.addUseEvent(this::useEvent);
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        // The same use both starts and stops the state, so a second use before the time runs out
        // ends it early and leads to a shorter cooldown.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
        } else {
            this.continuousComponent.startContinuity(entity, HOLD_TIME);
        }
    }

    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        this.skinOverlayComponent.showAll(entity);
        this.animationComponent.start(entity, ModAnimations.CROSSED_ARMS);
        // The effect has its own HOLD_TIME timer, so endContinuityEvent must remove it explicitly
        // for an early toggle-off to end invulnerability at once.
        entity.m_7292_(new MobEffectInstance(AkumaEffects.INVULNERABLE.get(), HOLD_TIME, 0, false, false));
    }

    private void duringContinuityEvent(LivingEntity entity, IAbility ability) {
    }

    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
        // Removing the effect here ties invulnerability to the continuity state instead of to the
        // effect's own timer.
        entity.m_21195_(AkumaEffects.INVULNERABLE.get());
        this.animationComponent.stop(entity);
        this.skinOverlayComponent.hideAll(entity);

        // getContinueTime is capped at HOLD_TIME, so percent is at most 1 and the cooldown never
        // exceeds MAX_COOLDOWN. Example: held 100 gives percent 0.5 and a cooldown of 900 + 2700 ×
        // 0.5 = 2250; held 0 gives 900.
        float held = Math.min(this.continuousComponent.getContinueTime(), HOLD_TIME);
        float percent = held / (float) HOLD_TIME;
        float cooldown = MIN_COOLDOWN + (float) (MAX_COOLDOWN - MIN_COOLDOWN) * percent;
        this.cooldownComponent.startCooldown(entity, cooldown);
    }
}
