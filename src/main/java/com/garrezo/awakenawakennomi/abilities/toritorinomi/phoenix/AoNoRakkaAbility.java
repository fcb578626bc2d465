/*
 * Defines a timed dive move that ignores gravity and can only be used in the Awaken Phoenix form.
 * It is registered with its tooltip, icon and damage source traits. Starting the dive plays its
 * animation and a start sound, a dash sound repeats while it lasts, and ending it stops the
 * animation. Each reported hit heals the user and plays an impact sound at the target. The getters
 * expose the move's tuning values: cooldown, scaled damage, range, speed and hold time.
 */
package com.garrezo.awakenawakennomi.abilities.toritorinomi.phoenix;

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
import xyz.pixelatedw.mineminenomi.api.abilities.components.HealComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class AoNoRakkaAbility extends MoveAbility {

    public static final int    HOLD_TIME     = 100;  // 5 seconds
    public static final float  COOLDOWN      = 600f; // 30 seconds
    /**
     * Raw damage: the tooltip and getDamage both pass it through AwakenAbilityHelper.scaledDamage,
     * so the shown value and the returned value stay the same.
     */
    public static final int    DAMAGE        = 90;
    public static final double SPEED         = 2.0d;
    public static final float  HEAL_AMOUNT   = 20f;  // +10♥ on hit

    /**
     * The registry factory builds the core, and the unlock check ties the ability to the phoenix
     * fruit awakening through AwakenPhoenixHelper.canUnlock.
     */
    public static final RegistryObject<AbilityCore<AoNoRakkaAbility>> INSTANCE =
        AwakenRegistry.registerAbility("ao_no_rakka", "Ao no Rakka",
            (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                    ImmutablePair.of("The user dives wrapped in blue flames hitting all enemies in the way, healing with each hit.", null));

                return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AoNoRakkaAbility::new)
                    .setUnlockCheck(AwakenPhoenixHelper::canUnlock)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/tori/phoenix/ao_no_rakka.png"))
                    .addDescriptionLine(description)
                    .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ContinuousComponent.getTooltip(HOLD_TIME),
                        DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)),
                        HealComponent.getTooltip(HEAL_AMOUNT))
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .setSourceType(SourceType.PHYSICAL)
                    .setSourceElement(SourceElement.FIRE)
                    .build("awakenawakennomi");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public AoNoRakkaAbility(AbilityCore<AoNoRakkaAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        // The form gate is added as both a use check and a continue check, so the dive cannot
        // start outside Awaken Phoenix and is tested again while it runs.
        this.addCanUseCheck(AwakenPhoenixHelper.AWAKEN_FORM);
        this.addContinueUseCheck(AwakenPhoenixHelper.AWAKEN_FORM);
        this.setNoGravity();
    }

    @Override
    protected void startContinuityEvent(LivingEntity entity, IAbility ability) {
        // The parent runs first, so MoveAbility's own start handling happens before the animation
        // and sound are added.
        super.startContinuityEvent(entity, ability);
        this.animationComponent.start(entity, AwakenAnimations.AO_NO_RAKKA);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.AO_NO_RAKKA_START.get(),
                SoundSource.PLAYERS, 1.8F, 1.0F);
    }

    @Override
    protected void endContinuityEvent(LivingEntity entity, IAbility ability) {
        super.endContinuityEvent(entity, ability);
        // Stops the dive animation so it does not keep playing after the move ends.
        this.animationComponent.stop(entity);
    }

    /**
     * Heals a flat HEAL_AMOUNT on each call, whatever damage was dealt, so three targets hit in
     * one dive restore 3 × 20 = 60 health. The impact sound plays at the target rather than at the
     * user.
     */
    public void onTargetHit(LivingEntity entity, LivingEntity target, float damage, DamageSource source) {
        entity.m_5634_(HEAL_AMOUNT);
        entity.m_9236_().m_5594_(null, target.m_20183_(), AwakenSounds.AO_NO_RAKKA_IMPACT.get(),
                SoundSource.PLAYERS, 1.6F, 0.9F);
    }

    @Override
    protected void duringContinuity(LivingEntity entity, IAbility ability) {
        super.duringContinuity(entity, ability);
        float elapsed = this.continuousComponent.getContinueTime();
        // An exact float modulo on the continue time plays the dash sound only when the time is a
        // whole multiple of 6, such as 0, 6 or 12; a time that is not a whole number never
        // matches.
        if (elapsed % 6f == 0f) {
            entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.AO_NO_RAKKA_DASH.get(),
                    SoundSource.PLAYERS, 0.9F, 1.0F);
        }
    }

    /**
     * Returns the same 600 that the cooldown tooltip shows.
     */
    public float getDashCooldown() { return COOLDOWN; }

    public float getDamage() { return AwakenAbilityHelper.scaledDamage(DAMAGE); }

    /**
     * A fixed hit range that is not backed by a constant.
     */
    public float getRange() { return 1.6f; }

    public double getSpeed() { return SPEED; }

    public int getHoldTime() { return HOLD_TIME; }
}
