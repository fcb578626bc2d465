/*
 * Gives the caster a timed speed boost in one of four selectable modes. A key press starts a
 * charge whose length comes from the selected mode, and the caster is held in place with an aiming
 * animation while it runs. A completed charge freezes the mode in castMode, rebuilds the speed and
 * time-progression modifiers from it, and starts continuity for 1200 ticks scaled by the mode's
 * time boost; an incomplete charge only starts a partial cooldown. Continuity start applies the
 * modifiers and body overlay. Continuity end, by timeout or a second key press, removes them and
 * starts the frozen mode's cooldown.
 */
package com.garrezo.awakenawakennomi.abilities.noronoronomi;

import com.garrezo.akumalib.api.abilities.IChargeInterruptible;
import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AttributeHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class ReverseSlowAbility extends Ability implements IChargeInterruptible {
    /**
     * Fixed identifiers for the speed and time-progression modifiers built in setStatsMode.
     */
    private static final UUID ABILITY_UUID = UUID.fromString("d4f5e6c7-b8a9-0a1b-2c3d-4e5f60718293");
    private static final UUID TIME_UUID = UUID.fromString("7a1c5e93-2b48-4f6d-9e07-c3b8d1a4f652");

    /**
     * Mode names registered as translation keys; each enum constant carries one as its display
     * name, and each is wrapped below as a tooltip header line.
     */
    private static final Component SUBSONIC = Component.m_237115_(AwakenRegistry.registerAbilityName("reverse_slow.subsonic", "Subsonic"));
    private static final Component TRANSONIC = Component.m_237115_(AwakenRegistry.registerAbilityName("reverse_slow.transonic", "Transonic"));
    private static final Component SUPERSONIC = Component.m_237115_(AwakenRegistry.registerAbilityName("reverse_slow.supersonic", "Supersonic"));
    private static final Component HYPERSONIC = Component.m_237115_(AwakenRegistry.registerAbilityName("reverse_slow.hypersonic", "Hypersonic"));
    private static final AbilityDescriptionLine.IDescriptionLine REVERSE_SLOW_SUBSONIC_DESC = AbilityDescriptionLine.IDescriptionLine.of(SUBSONIC);
    private static final AbilityDescriptionLine.IDescriptionLine REVERSE_SLOW_TRANSONIC_DESC = AbilityDescriptionLine.IDescriptionLine.of(TRANSONIC);
    private static final AbilityDescriptionLine.IDescriptionLine REVERSE_SLOW_SUPERSONIC_DESC = AbilityDescriptionLine.IDescriptionLine.of(SUPERSONIC);
    private static final AbilityDescriptionLine.IDescriptionLine REVERSE_SLOW_HYPERSONIC_DESC = AbilityDescriptionLine.IDescriptionLine.of(HYPERSONIC);

    /**
     * Base active time in ticks before the mode's time boost is applied; with HYPERSONIC's boost
     * of 1.0 it becomes 2400.
     */
    public static final int HOLD_TIME = 1200;

    /**
     * Registers the ability with one advanced tooltip block per mode, each listing that mode's
     * damage, charge time and cooldown; the default icon is the SUBSONIC one, matching the default
     * mode.
     */
    public static final RegistryObject<AbilityCore<ReverseSlowAbility>> INSTANCE = AwakenRegistry.registerAbility("reverse_slow",
            "Reverse Slow", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("Reverses the Noroma rays to give the user four levels of Speed.", null),
                        ImmutablePair.of("The faster the user goes, the faster their other abilities recover and charge.", null)
                );
                return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, ReverseSlowAbility::new)
                        .setUnlockCheck(NoroHelper::canUnlock)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, ContinuousComponent.getTooltip(HOLD_TIME))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, REVERSE_SLOW_SUBSONIC_DESC, AbilityDescriptionLine.NEW_LINE,
                                DealDamageComponent.getTooltip(SpeedMode.SUBSONIC.getDamage()),
                                ChargeComponent.getTooltip(SpeedMode.SUBSONIC.getChargeTime()),
                                CooldownComponent.getTooltip(SpeedMode.SUBSONIC.getCooldown()))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, REVERSE_SLOW_TRANSONIC_DESC, AbilityDescriptionLine.NEW_LINE,
                                DealDamageComponent.getTooltip(SpeedMode.TRANSONIC.getDamage()),
                                ChargeComponent.getTooltip(SpeedMode.TRANSONIC.getChargeTime()),
                                CooldownComponent.getTooltip(SpeedMode.TRANSONIC.getCooldown()))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, REVERSE_SLOW_SUPERSONIC_DESC, AbilityDescriptionLine.NEW_LINE,
                                DealDamageComponent.getTooltip(SpeedMode.SUPERSONIC.getDamage()),
                                ChargeComponent.getTooltip(SpeedMode.SUPERSONIC.getChargeTime()),
                                CooldownComponent.getTooltip(SpeedMode.SUPERSONIC.getCooldown()))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, REVERSE_SLOW_HYPERSONIC_DESC, AbilityDescriptionLine.NEW_LINE,
                                DealDamageComponent.getTooltip(SpeedMode.HYPERSONIC.getDamage()),
                                ChargeComponent.getTooltip(SpeedMode.HYPERSONIC.getChargeTime()),
                                CooldownComponent.getTooltip(SpeedMode.HYPERSONIC.getCooldown()))
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/noro/reverse_slow_subsonic.png"))
                        .build("awakenawakennomi");
            });

    /**
     * Energy-style body overlay in the shared Noro color, shown only while continuity runs.
     */
    private static final AbilityOverlay OVERLAY = new AbilityOverlay.Builder()
            .setColor(NoroHelper.COLOR)
            .setOverlayPart(AbilityOverlay.OverlayPart.BODY)
            .setRenderType(AbilityOverlay.RenderType.ENERGY)
            .build();

    /**
     * The charge start and end hooks drive the animation, the movement block, and the choice
     * between casting and paying a partial cooldown.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::startChargeEvent)
            .addEndEvent(this::stopChargeEvent);
    /**
     * The guard wraps the charge so stopChargeEvent can tell a finished charge from a cut-short
     * one.
     */
    private final ChargeGuard chargeGuard = new ChargeGuard(chargeComponent);
    /**
     * The continuity start and end hooks apply and remove the stats and overlay, and the end hook
     * starts the cooldown.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::startContinuityEvent)
            .addEndEvent(this::endContinuityEvent);
    private final SkinOverlayComponent skinOverlayComponent;
    protected AltModeComponent<SpeedMode> altModeComponent;
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Holds the step-height modifier from the constructor plus the speed and time modifiers that
     * setStatsMode swaps on each cast.
     */
    private final ChangeStatsComponent changeStatsComponent = new ChangeStatsComponent(this);

    /**
     * Mode in effect before the user picks one; it matches the default icon in the registration.
     */
    private static final SpeedMode DEFAULT_MODE = SpeedMode.SUBSONIC;

    // The mode the user started this cast with, kept for the whole active
    // window -- stats and cooldown read it even if the mode is switched
    // mid-cast.
    private SpeedMode castMode;

    /**
     * The step-height bonus of 1.0 is added once here and is not removed from the component by
     * setStatsMode, so it applies in every mode. Every mode change is routed through
     * onAltModeChange, and the listener returns true.
     */
    public ReverseSlowAbility(AbilityCore<ReverseSlowAbility> core) {
        super(core);

        // Extra step height while the speed boost is active.
        this.changeStatsComponent.addAttributeModifier(ForgeMod.STEP_HEIGHT_ADDITION, new AbilityAttributeModifier(
                AttributeHelper.MORPH_STEP_HEIGHT_UUID, INSTANCE, "Reverse Slow Step Height", 1.0, AttributeModifier.Operation.ADDITION));

        this.altModeComponent = (new AltModeComponent<>(this, SpeedMode.class, DEFAULT_MODE))
                .addChangeModeEvent((entity, ability, mode) -> {
                    this.onAltModeChange(entity, ability, mode);
                    return true;
                });
        this.skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY);
        this.addComponents(this.chargeComponent, this.continuousComponent, this.skinOverlayComponent,
                this.animationComponent, this.altModeComponent, this.changeStatsComponent);

        addUseEvent(this::useEvent);
    }

    /**
     * Returns castMode only when it is set and continuity is running. Before a cast, between casts
     * and after endContinuityEvent clears it, the selected mode is returned.
     */
    public SpeedMode getMode() {
        // During an active cast, lock to the mode the user started with so a
        // mid-cast mode switch is ignored; otherwise reflect the current mode.
        return this.castMode != null && this.continuousComponent.isContinuous() ? this.castMode : this.altModeComponent.getCurrentMode();
    }

    /**
     * One key gives three outcomes: it is ignored while charging, ends the boost early while
     * active, and otherwise begins a charge of 10, 20, 40 or 80 ticks depending on the selected
     * mode.
     */
    private void useEvent(LivingEntity entity, IAbility ability) {
        if (this.chargeComponent.isCharging()) return;
        // Pressing the key again while active ends the effect early.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // charge time still tracks the selected mode, not the frozen cast mode
        this.chargeComponent.startCharging(entity, this.altModeComponent.getCurrentMode().getChargeTime());
    }

    /**
     * Blocks movement for the selected mode's charge time, the same value useEvent passed to
     * startCharging, so the block and an uninterrupted charge run out together.
     */
    private void startChargeEvent(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.AIM_SNIPER);
        entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), ((SpeedMode) this.altModeComponent.getCurrentMode()).getChargeTime(), 1, false, false));
    }

    @Override
    public void onChargeInterrupted(LivingEntity entity) {
        this.animationComponent.stop(entity);
        entity.m_21195_(ModEffects.MOVEMENT_BLOCKED.get());
    }

    /**
     * An incomplete charge pays the guard's partial share of the selected mode's cooldown and
     * casts nothing. A full charge sets castMode and rebuilds the modifiers before
     * startContinuity, so the continuity start hook applies the new mode's values.
     */
    private void stopChargeEvent(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        if (!chargeGuard.completed()) {
            this.cooldownComponent.startCooldown(entity, chargeGuard.partialCooldown(((SpeedMode) this.altModeComponent.getCurrentMode()).getCooldown()));
            return;
        }
        // Freeze the cast mode and duration here, at cast time, so the cast
        // is unchanging from this point on.
        SpeedMode mode = this.altModeComponent.getCurrentMode();
        this.castMode = mode;
        setStatsMode(mode);
        // For example, TRANSONIC gives 1200 * (1 + 0.5) = 1800 ticks, and SUBSONIC gives 1500.
        this.continuousComponent.startContinuity(entity, (float) HOLD_TIME * (1.0f + mode.getTimeBoost()));
    }

    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        this.changeStatsComponent.applyModifiers(entity);
        this.skinOverlayComponent.showAll(entity);
    }

    /**
     * If castMode was never set, the selected mode's cooldown is used instead. castMode is cleared
     * here so getMode falls back to the selected mode afterwards.
     */
    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
        this.changeStatsComponent.removeModifiers(entity);
        this.skinOverlayComponent.hideAll(entity);

        // Pay the frozen mode's cooldown so a mid-cast mode switch can't
        // shorten (or lengthen) the cooldown of the active cast.
        SpeedMode cast = this.castMode != null ? this.castMode : this.altModeComponent.getCurrentMode();
        this.castMode = null;
        this.cooldownComponent.startCooldown(entity, cast.getCooldown());
    }

    /**
     * The icon path comes from the lowercased constant name, so HYPERSONIC gives
     * reverse_slow_hypersonic.png and each mode needs a matching texture.
     */
    private void onAltModeChange(LivingEntity entity, IAbility ability, SpeedMode mode) {
        super.setDisplayName(mode.getDisplayName());
        super.setDisplayIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/noro/reverse_slow_" + mode.name().toLowerCase() + ".png"));
    }

    /**
     * Each attribute's old modifier is removed before the new one is added, so a later cast in
     * another mode replaces it rather than stacking. With MULTIPLY_TOTAL the value multiplies
     * speed by one plus the amount: SUBSONIC's 1 doubles movement speed and HYPERSONIC's 8 makes
     * it nine times.
     */
    private void setStatsMode(SpeedMode mode) {
        this.changeStatsComponent.removeAttributeModifier(Attributes.f_22279_);
        this.changeStatsComponent.addAttributeModifier(Attributes.f_22279_, new AbilityAttributeModifier(
                ABILITY_UUID, INSTANCE, "Reverse Slow Speed Modifier", mode.getSpeed(), AttributeModifier.Operation.MULTIPLY_TOTAL));

        this.changeStatsComponent.removeAttributeModifier(ModAttributes.TIME_PROGRESSION);
        this.changeStatsComponent.addAttributeModifier(ModAttributes.TIME_PROGRESSION, new AbilityAttributeModifier(
                TIME_UUID, INSTANCE, "Reverse Slow Time Modifier", mode.getTimeBoost(), AttributeModifier.Operation.ADDITION));
    }

    /**
     * Each step up doubles speed and charge time, adds 400 to the cooldown and adds 0.25 to the
     * time boost. In this class, damage is read only for the tooltips.
     */
    public enum SpeedMode {
        SUBSONIC(ReverseSlowAbility.SUBSONIC, 1f, 400f, 10, 10, 0.25f),
        TRANSONIC(ReverseSlowAbility.TRANSONIC, 2f, 800f, 20, 20, 0.50f),
        SUPERSONIC(ReverseSlowAbility.SUPERSONIC, 4f, 1200f, 35, 40, 0.75f),
        HYPERSONIC(ReverseSlowAbility.HYPERSONIC, 8f, 1600f, 60, 80, 1.0f);
        private final Component displayName;
        private final float speed;
        private final float cooldown;
        private final int damage;
        private final int chargeTime;
        private final float timeBoost;
        /**
         * Arguments are display name, speed modifier amount, cooldown, base damage, charge time
         * and time boost, in that order.
         */
        private SpeedMode(Component displayName, float speed, float cooldown, int damage, int chargeTime, float timeBoost) {
            this.displayName = displayName;
            this.speed = speed;
            this.cooldown = cooldown;
            this.damage = damage;
            this.chargeTime = chargeTime;
            this.timeBoost = timeBoost;
        }
        public Component getDisplayName() {
            return this.displayName;
        }
        public float getSpeed() {
            return this.speed;
        }
        /**
         * Raw damage is passed through the awakening helper's scaling on every call rather than
         * stored already scaled.
         */
        public float getDamage() {
            return AwakenAbilityHelper.scaledDamage(this.damage);
        }
        public float getCooldown() {
            return this.cooldown;
        }
        public int getChargeTime() {
            return this.chargeTime;
        }
        /**
         * The time boost is added to time progression while the boost is active and also lengthens
         * the active time; a boost of 1.0 doubles HOLD_TIME.
         */
        public float getTimeBoost() {
            return this.timeBoost;
        }
    }
}
