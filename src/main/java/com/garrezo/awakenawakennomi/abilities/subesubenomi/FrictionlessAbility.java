/*
 * Frictionless is a passive that blocks restraint mob effects and removes any that are already
 * present while the user is dry, playing a slip sound and particles when it does. Incoming effects
 * are vetted by the effect component's check, which refuses a restraint when isSlick holds. A
 * sweep every few ticks then removes restraints that got through anyway, and that sweep tests
 * dryness alone. Both paths end in slip, which shares lastSlipTick so that a burst of blocked
 * effects produces one sound and particle spray.
 */
package com.garrezo.awakenawakennomi.abilities.subesubenomi;

import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.ArrayList;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MobEffectComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Passive that refuses restraint effects and sheds the ones already applied
 * while the user is dry.
 */
public class FrictionlessAbility extends PassiveAbility {

    /**
     * The sweep runs only on ticks where f_19797_ is divisible by 5.
     */
    private static final int SHED_INTERVAL = 5;
    /**
     * This is the minimum gap, in m_46467_ units, between two played slips.
     */
    private static final int SOUND_INTERVAL = 20;

    public static final RegistryObject<AbilityCore<FrictionlessAbility>> INSTANCE = AwakenRegistry.registerAbility("frictionless", "Frictionless", (id, name) -> {
        var description = AbilityHelper.registerDescriptionText("awakenawakennomi", id, Pair.of("Nothing can hold on to the user, grabs, binds, nets, glue, candy, wax and every other restraint just slide off them.", null),
                Pair.of("Water and Seastone take the slickness away.", null));
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, FrictionlessAbility::new)
                .setUnlockCheck(SubeHelper::canUnlock)
                .addDescriptionLine(description)
                .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/sube/frictionless.png"))
                .build("awakenawakennomi");
    });

    private final MobEffectComponent mobEffectComponent = new MobEffectComponent(this);
    /**
     * Long.MIN_VALUE marks "never slipped". It is tested explicitly because now minus
     * Long.MIN_VALUE overflows to a negative number, which would pass the below-20 test and mute
     * the first slip.
     */
    private long lastSlipTick = Long.MIN_VALUE;

    public FrictionlessAbility(AbilityCore<FrictionlessAbility> core) {
        super(core);
        this.addComponents(this.mobEffectComponent);
        // The check returns true to let an effect apply and false to refuse it.
        this.mobEffectComponent.setEffectCheck(this::checkEffect);
        this.addDuringPassiveEvent(this::onPassiveTick);
    }

    public boolean isSlick(LivingEntity entity) {
        return !this.disableComponent.isDisabled() && SubeHelper.isDry(entity);
    }

    /**
     * Every non-restraint passes. A restraint is refused, with a slip, only while the ability is
     * not disabled and the user is dry.
     */
    private boolean checkEffect(LivingEntity entity, MobEffectInstance instance) {
        if (!SubeHelper.isRestraint(instance.m_19544_()) || !this.isSlick(entity))
            return true;

        this.slip(entity);
        return false;
    }

    private void onPassiveTick(LivingEntity entity) {
        // All work is skipped when m_5776_ is true for the level.
        if (entity.m_9236_().m_5776_())
            return;

        // catches the stragglers - effects applied before the check even gets a look in
        if (entity.f_19797_ % SHED_INTERVAL != 0)
            return;

        if (!SubeHelper.isDry(entity))
            return;

        var shed = false;
        // The loop iterates over a snapshot, so effects removed inside it do not alter the
        // collection being walked.
        for (var instance : new ArrayList<>(entity.m_21220_())) {
            // shed is set only when the removal call returns true, so a slip plays only if
            // something was actually removed.
            if (SubeHelper.isRestraint(instance.m_19544_()) && entity.m_21195_(instance.m_19544_()))
                shed = true;
        }
        if (shed)
            this.slip(entity);
    }

    private void slip(LivingEntity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // throttle so a burst of restraints plays only one slip
        var now = level.m_46467_();
        // The window is measured from the last slip that played. If the last was at 100, a call at
        // 110 gives 10 < 20 and is silent, while a call at 120 plays and moves the mark to 120.
        if (this.lastSlipTick != Long.MIN_VALUE && now - this.lastSlipTick < SOUND_INTERVAL)
            return;
        this.lastSlipTick = now;

        // The pitch starts at 0.9 and is raised by 0.3 times a random value from the entity.
        level.m_5594_(null, entity.m_20183_(), AwakenSounds.FRICTIONLESS_SLIP.get(), SoundSource.PLAYERS, 1.0F, 0.9F + entity.m_217043_().m_188501_() * 0.3F);
        level.m_8767_(ParticleTypes.f_123803_, entity.m_20185_(), entity.m_20227_(0.5D), entity.m_20189_(), 8, 0.3D, 0.5D, 0.3D, 0.0D);
    }
}
