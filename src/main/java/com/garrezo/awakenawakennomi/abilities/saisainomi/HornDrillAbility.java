/*
 * Defines the Horn Drill move for the Awaken Sai form. It registers a core whose tooltip reads the
 * static tuning fields, and it gates both starting and continuing on AwakenSaiHelper.AWAKEN_FORM.
 * startContinuityEvent starts the HORN_DRILL animation, duringContinuity plays a spin sound every
 * fifth continue tick, and endContinuityEvent stops the animation; each of these hooks calls the
 * MoveAbility version first. Tuning values are exposed through getters, and onTargetHit plays an
 * impact sound for each target struck.
 */
package com.garrezo.awakenawakennomi.abilities.saisainomi;

import com.garrezo.awakenawakennomi.api.abilities.MoveAbility;
import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

/**
 * Awakened Sai — Horn Drill: a spinning charge with the horn.
 * The user spins and dashes in a straight line, piercing through every enemy
 * it strikes.
 */
public class HornDrillAbility extends MoveAbility {

    /**
     * One per ability instance; it is registered in the constructor and started and stopped by the
     * continuity hooks.
     */
    protected final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * These fields are static and non-final, so the getters read them on every call and any change
     * applies to all instances.
     */
    public static int HOLD_TIME  = 50;
    public static float COOLDOWN = 600F;
    public static int DAMAGE = 50;
    public static int SPEED  = 2;

    public static final RegistryObject<AbilityCore<HornDrillAbility>> INSTANCE = AwakenRegistry.registerAbility("horn_drill",
            "Horn Drill", (abilityId, abilityName) -> {
        Component[] description = AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
                ImmutablePair.of("The user spins and charges in a straight line, piercing through every enemy they pass.", null));

        // getDamage and the damage tooltip both pass DAMAGE through
        // AwakenAbilityHelper.scaledDamage, so the shown and returned figures agree.
        return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, HornDrillAbility::new)
                .setUnlockCheck(AwakenSaiHelper::canUnlock)
                .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/sai/horn_drill.png"))
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    ContinuousComponent.getTooltip(HOLD_TIME),
                    DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE))
                )
                .build("awakenawakennomi");
    });

    public HornDrillAbility(AbilityCore<HornDrillAbility> core) {
        super(core);

        this.addComponents(this.animationComponent);
        // The same form gate is registered as a continue-use check too, so the form is checked
        // during use as well as at start.
        this.addCanUseCheck(AwakenSaiHelper.AWAKEN_FORM);
        this.addContinueUseCheck(AwakenSaiHelper.AWAKEN_FORM);

        this.setNoGravity();
    }

    @Override
    protected void startContinuityEvent(LivingEntity entity, IAbility ability) {
        // Super runs before the animation starts, matching endContinuityEvent, which also calls
        // super before stopping it.
        super.startContinuityEvent(entity, ability);

        this.animationComponent.start(entity, AwakenAnimations.HORN_DRILL);
    }

    @Override
    protected void duringContinuity(LivingEntity entity, IAbility ability) {
        super.duringContinuity(entity, ability);

        // Whirring spin cue every few ticks.
        if (this.continuousComponent.getContinueTime() % 5 == 0) {
            // Fires when the continue time is 0, 5, 10 and so on. Volume is 2.0, and pitch is 0.75
            // plus a quarter of the random value from m_188501_.
            entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.SPIN.get(), SoundSource.PLAYERS,
                    2.0F, 0.75F + entity.m_217043_().m_188501_() / 4.0F);
        }
    }

    @Override
    protected void endContinuityEvent(LivingEntity entity, IAbility ability) {
        super.endContinuityEvent(entity, ability);

        this.animationComponent.stop(entity);
    }

    /**
     * Played in the user's level at the target's position, with volume 1.4 and pitch 0.95 plus
     * 0.15 times the random value from m_188501_.
     */
    public void onTargetHit(LivingEntity user, LivingEntity target, float damage, DamageSource source) {
        // Impact sound on each enemy struck.
        user.m_9236_().m_5594_(null, target.m_20183_(), AwakenSounds.JUGGERNAUT_IMPACT.get(),
                SoundSource.PLAYERS, 1.4F, 0.95F + user.m_217043_().m_188501_() * 0.15F);
    }

    public float getDashCooldown() {
        return COOLDOWN;
    }

    public float getDamage() {
        return AwakenAbilityHelper.scaledDamage(DAMAGE);
    }

    /**
     * Fixed at 1.6, unlike the other tuning values, which come from static fields.
     */
    public float getRange() {
        return 1.6F;
    }

    /**
     * SPEED is an int widened to double, so 2 returns 2.0.
     */
    public double getSpeed() {
        return SPEED;
    }

    public int getHoldTime() {
        return HOLD_TIME;
    }
}
