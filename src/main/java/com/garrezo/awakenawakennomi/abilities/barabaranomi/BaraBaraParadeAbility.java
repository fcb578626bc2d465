/*
 * Builds and registers an awakened Bara move driven by a continuous component. A use toggles
 * continuity for PARADE_TICKS, and the start event begins the pose and the sound. The tick event
 * strikes the area at a fixed interval on the server, and the end event stops the pose and starts
 * the cooldown. The area query, the damage and the animation go through components added in the
 * constructor, while the cooldown component is the one inherited from Ability.
 */
package com.garrezo.awakenawakennomi.abilities.barabaranomi;

import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Bara Bara Parade: the user's body comes apart (Dismember Leg pose) and its pieces parade
 * around them for {@link #PARADE_TICKS} ticks. Every {@link #STRIKE_INTERVAL} ticks each
 * enemy within {@link #RADIUS} blocks is struck by a piece and has its legs pulled off
 * (Dismember Leg: slower, can't jump). Using it again ends the parade early.
 */
public class BaraBaraParadeAbility extends Ability {

    /**
     * DISMEMBER_TICKS (60) is longer than STRIKE_INTERVAL (20), so a target hit on back-to-back
     * strikes keeps the leg effect without a gap.
     */
    private static final int PARADE_TICKS = 80;
    private static final int STRIKE_INTERVAL = 20;
    private static final float RADIUS = 10.0F;
    private static final float DAMAGE = 12.0F;
    private static final int DISMEMBER_TICKS = 60;
    private static final float COOLDOWN = 600.0F;

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "bara_bara_parade",
            ImmutablePair.of("The user splits into pieces that parade around them, striking every enemy nearby again and again.", null),
            ImmutablePair.of("Enemies struck have their legs pulled off, so they slow down and can't jump.", null));

    public static final RegistryObject<AbilityCore<BaraBaraParadeAbility>> INSTANCE = AwakenRegistry.registerAbility("bara_bara_parade", "Bara Bara Parade",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BaraBaraParadeAbility::new)
                    .setUnlockCheck(BaraAwakenHelper::canUnlock)
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ContinuousComponent.getTooltip(PARADE_TICKS),
                            RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                            DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)))
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/bara/bara_bara_parade.png"))
                    .build("awakenawakennomi"));

    private final ContinuousComponent continuousComponent;
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public BaraBaraParadeAbility(AbilityCore<BaraBaraParadeAbility> core) {
        super(core);
        this.continuousComponent = new ContinuousComponent(this)
                .addStartEvent(this::onStart)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);
        this.addComponents(this.continuousComponent, this.rangeComponent, this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUse);
    }

    /**
     * The same call with the same duration both starts the parade and, while it is already
     * running, ends it early.
     */
    private void onUse(LivingEntity entity, IAbility ability) {
        this.continuousComponent.triggerContinuity(entity, PARADE_TICKS);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, AwakenAnimations.DISMEMBER_LEG, PARADE_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.BARA_BARA_PARADE.get(), SoundSource.PLAYERS, 2.0F, 1.0F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Strikes happen only on the server, and the client-side tick does nothing.
        if (entity.m_9236_().m_5776_())
            return;
        // The continue time is truncated to an int, and a strike happens only when it is an exact
        // multiple of STRIKE_INTERVAL. For example, times 20, 40 and 60 strike, while at 21 or 39
        // the tick returns here.
        if ((int) this.continuousComponent.getContinueTime() % STRIKE_INTERVAL != 0)
            return;

        // Every live entity other than the user within RADIUS is hit once per strike, so a target
        // that stays in range is hit again on each strike.
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, RADIUS)) {
            if (target == entity || !target.m_6084_())
                continue;
            // The leg effect (amplifier 0, no particles, icon shown) is applied only when
            // hurtBurst reports that the hit landed, and each landed strike applies it again.
            if (AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AwakenAbilityHelper.scaledDamage(DAMAGE)))
                target.m_7292_(new MobEffectInstance(AwakenEffects.DISMEMBER_LEG.get(), DISMEMBER_TICKS, 0, false, false, true));
        }
    }

    /**
     * The cooldown starts only here, so it begins when the parade ends, whether the parade ran out
     * or was ended early by a second use.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
