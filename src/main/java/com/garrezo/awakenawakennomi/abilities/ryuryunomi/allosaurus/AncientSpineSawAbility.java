/*
 * Defines a held ability for the allosaurus awakened form: starting it begins a spin animation,
 * while it runs a spin sound repeats on a fixed tick interval, ending it stops the animation, and
 * each struck target triggers a hit sound. Its damage, range, speed, hold time and cooldown reach
 * the MoveAbility base through the overridden getters below. The same constants also feed the
 * tooltip, so the displayed stats match the values the getters return.
 */
package com.garrezo.awakenawakennomi.abilities.ryuryunomi.allosaurus;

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
import xyz.pixelatedw.mineminenomi.api.util.Interval;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class AncientSpineSawAbility extends MoveAbility
{
    public static float ANIMATION_SPIN_SPEED = 80.0f;
    public static int HOLD_TIME              = 200;
    /**
     * In ticks: 20 ticks per second times 60 gives 1200, one minute.
     */
    public static float COOLDOWN              = 20f * 60f; // 1 min
    /**
     * Base damage before scaling; both the tooltip and getDamage pass it through scaledDamage, so
     * they always report the same number.
     */
    public static int DAMAGE                 = 45;

    public static final RegistryObject<AbilityCore<AncientSpineSawAbility>> INSTANCE = AwakenRegistry.registerAbility("ancient_spine_saw", "Ancient Spine Saw",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("The user rolls forward along its spined back, cutting everything in its path.", null)
                );

                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AncientSpineSawAbility::new)
                        .setUnlockCheck(AwakenRyuAllosaurusHelper::canUnlock)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ryu/allosaurus/ancient_spine_saw.png"))
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD_TIME),
                                DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE))
                        )
                        .build("awakenawakennomi");
            }
    );

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Counts ticks between spin sounds; with 8, a 200-tick hold plays the sound roughly 25 times.
     */
    private final Interval spinSoundInterval = new Interval(8);

    public AncientSpineSawAbility(AbilityCore<AncientSpineSawAbility> core)
    {
        super(core);
        this.addComponents(
                this.animationComponent
        );

        // Checked both before use and while continuing, so the ability can neither start nor keep
        // running outside the required form.
        this.addCanUseCheck(AwakenRyuAllosaurusHelper.AWAKEN_FORM);
        this.addContinueUseCheck(AwakenRyuAllosaurusHelper.AWAKEN_FORM);
    }

    @Override
    protected void startContinuityEvent(LivingEntity entity, IAbility ability)
    {
        super.startContinuityEvent(entity, ability);
        this.animationComponent.start(entity, AwakenAnimations.ANCIENT_SPIN_SAW);
        // Resets the interval on every start, so each use counts its spin sounds from zero instead
        // of carrying over ticks from the previous use.
        this.spinSoundInterval.restartIntervalToZero();
    }

    @Override
    protected void duringContinuity(LivingEntity entity, IAbility ability)
    {
        super.duringContinuity(entity, ability);
        if (this.spinSoundInterval.canTick())
        {
            // A null player argument makes the sound audible to everyone nearby, the user
            // included; it is placed at the user's block position, so it follows the roll.
            entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.SPIN.get(), SoundSource.PLAYERS, 2F, 1.0F);
        }
    }

    @Override
    protected void endContinuityEvent(LivingEntity entity, IAbility ability)
    {
        super.endContinuityEvent(entity, ability);
        // Stopping here means the spin animation ends whenever continuity ends, whether the hold
        // time ran out or the form check failed.
        this.animationComponent.stop(entity);
    }

    @Override
    public void onTargetHit(LivingEntity user, LivingEntity target, float damage, DamageSource source)
    {
        // Placed at the target rather than the user, at a low volume of 0.4, since several targets
        // can be hit during one roll.
        user.m_9236_().m_5594_(
                null,
                target.m_20183_(),
                AwakenSounds.ANCIENT_SPINE_SAW_HIT.get(),
                SoundSource.PLAYERS,
                0.4F,
                1.0F
        );
    }

    @Override
    public float getDashCooldown()
    {
        return COOLDOWN;
    }

    @Override
    public float getDamage()
    {
        // Scaled on each call rather than cached, so changes to DAMAGE take effect on later calls.
        return AwakenAbilityHelper.scaledDamage(DAMAGE);
    }

    @Override
    public float getRange()
    {
        return 1.6f;
    }

    @Override
    public double getSpeed()
    {
        // The float literal is widened to double to match the return type.
        return 1.5f;
    }

    @Override
    public int getHoldTime()
    {
        return HOLD_TIME;
    }
}
