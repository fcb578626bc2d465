/*
 * Defines a held move for the awakened turtle that travels forward and batters targets, built on
 * MoveAbility. The getters at the end give the base its damage, range, speed, hold time and
 * cooldown. The start and end events wrap the base continuity with the spin animation, and the
 * tick event adds a repeating sound. When a target is hit, onTargetHit throws it horizontally away
 * from the user. Starting and continuing both require the awakened Kame form.
 */
package com.garrezo.awakenawakennomi.abilities.kamekamenomi;

import com.garrezo.awakenawakennomi.api.abilities.MoveAbility;
import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

/**
 * Spin — the awakened turtle pulls into its shell and spins forward along the ground like a
 * top, battering and flinging away every enemy it runs into.
 */
public class SpinAbility extends MoveAbility {

    /**
     * Hold length passed both to the tooltip and to the base through getHoldTime, so the two
     * always match.
     */
    public static final int HOLD_TIME = 40;
    /**
     * Shared by the tooltip and getDashCooldown; editing this one constant keeps the displayed and
     * actual values together.
     */
    public static final float COOLDOWN = 400.0F;
    /**
     * Raw damage. Both the tooltip and getDamage pass it through AwakenAbilityHelper.scaledDamage,
     * so players see the same scaled figure that is used.
     */
    public static final float DAMAGE = 35.0F;
    private static final double SPEED = 0.9D;
    /**
     * Horizontal and upward strengths handed to AwakenAbilityHelper.shove in onTargetHit.
     */
    private static final double FLING = 1.6D;
    private static final double FLING_UP = 0.5D;

    public static final RegistryObject<AbilityCore<SpinAbility>> INSTANCE = AwakenRegistry.registerAbility("spin", "Spin",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("The turtle hides in its shell and spins forward, battering and flinging away every enemy in its way.", null));

                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, SpinAbility::new)
                        .setUnlockCheck(AwakenKameHelper::canUnlock)
                        .addDescriptionLine(desc)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.BLUNT)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/kame/spin.png"))
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD_TIME),
                                DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)))
                        .build("awakenawakennomi");
            });

    /**
     * Must be registered through addComponents in the constructor before start and stop are called
     * on it.
     */
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public SpinAbility(AbilityCore<SpinAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        // The same AWAKEN_FORM check is registered for starting and for continuing use, so the
        // form is tested throughout the hold, not only when it begins.
        this.addCanUseCheck(AwakenKameHelper.AWAKEN_FORM);
        this.addContinueUseCheck(AwakenKameHelper.AWAKEN_FORM);
    }

    @Override
    protected void startContinuityEvent(LivingEntity entity, IAbility ability) {
        // The base start runs first, and only then is the SPIN animation started on top of it.
        super.startContinuityEvent(entity, ability);
        this.animationComponent.start(entity, AwakenAnimations.SPIN);
    }

    @Override
    protected void duringContinuity(LivingEntity entity, IAbility ability) {
        super.duringContinuity(entity, ability);
        // Plays the spin sound on every fifth continue tick rather than every tick. The pitch is
        // 0.9 plus 0.2 times a random factor, so repeats sound slightly different.
        if (this.continuousComponent.getContinueTime() % 5 == 0) {
            entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.SPIN.get(), SoundSource.PLAYERS,
                    1.5F, 0.9F + entity.m_217043_().m_188501_() * 0.2F);
        }
    }

    @Override
    protected void endContinuityEvent(LivingEntity entity, IAbility ability) {
        super.endContinuityEvent(entity, ability);
        // Stops the animation after the base end logic, so the spin pose does not outlast the
        // move.
        this.animationComponent.stop(entity);
    }

    @Override
    public void onTargetHit(LivingEntity entity, LivingEntity target, float damage, DamageSource source) {
        // The shell bats the target away from its spin.
        Vec3 away = target.m_20182_().m_82546_(entity.m_20182_());
        // Keeps the first and third components and zeroes the vertical one, so any lift comes only
        // from FLING_UP and not from a height difference between the two. The damage and source
        // arguments are not used here.
        AwakenAbilityHelper.shove(target, new Vec3(away.f_82479_, 0.0D, away.f_82481_), FLING, FLING_UP);
    }

    @Override
    public float getDashCooldown() {
        return COOLDOWN;
    }

    @Override
    public float getDamage() {
        return AwakenAbilityHelper.scaledDamage(DAMAGE);
    }

    @Override
    public float getRange() {
        // Fixed range handed to the base; no constant backs it, unlike speed and hold time.
        return 1.5F;
    }

    @Override
    public double getSpeed() {
        return SPEED;
    }

    @Override
    public int getHoldTime() {
        return HOLD_TIME;
    }
}
