package com.garrezo.awakenawakennomi.effects;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.effects.BaseEffect;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/** Disables the non-passive abilities of the affected entity for the duration of the effect. */
public class AbilitySealEffect extends BaseEffect {

    /**
     * Passive abilities are never sealed, and the removal step re-enables non-passives only.
     */
    private static final Predicate<IAbility> DISABLED_ABILITIES_PREDICATE = abl -> abl.getCore().getType() != AbilityType.PASSIVE;

    /**
     * Extra ticks added to the seal's remaining time when deciding which disabled abilities may be
     * re-enabled on removal.
     */
    private static final float OWN_DISABLE_MARGIN = 20.0f;

    /**
     * Game time at which each seal is scheduled to end, keyed by entity. Weak keys so nothing leaks after death.
     */
    private final Map<LivingEntity, Long> sealEnds = Collections.synchronizedMap(new WeakHashMap<>());

    public AbilitySealEffect() {
        super(MobEffectCategory.HARMFUL, 0x555555);
    }

    /**
     * On apply, disables abilities for the instance's duration and records the game time at which
     * the seal ends.
     */
    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6385_(entity, attributeMap, amplifier);
        MobEffectInstance instance = entity.m_21124_(this);
        // With no instance found, the duration is 0, so the recorded end is the current game time.
        int durationTicks = instance != null ? instance.m_19557_() : 0;
        AbilityHelper.disableAbilities(entity, durationTicks, DISABLED_ABILITIES_PREDICATE);
        // Reapplying overwrites the earlier end for this entity.
        this.sealEnds.put(entity, entity.m_9236_().m_46467_() + durationTicks);
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap map, int amp) {
        // Nothing to do while the effect is still present on the entity
        if (entity.m_21023_(this)) {
            return;
        }
        Long end = this.sealEnds.remove(entity);
        // No recorded end means an unbounded window, so every finite disable qualifies. Example:
        // end 1000, now 990 gives 10 + 20 = 30 ticks, so a 40-tick disable stays.
        float ownLeft = end == null ? Float.MAX_VALUE : Math.max(0L, end - entity.m_9236_().m_46467_()) + OWN_DISABLE_MARGIN;
        // Re-enable only abilities whose disable is finite and ends within the seal's remaining time
        // plus the margin; abilities without a disable component are re-enabled as well.
        Predicate<IAbility> replay = DISABLED_ABILITIES_PREDICATE.and(ability -> ability.getComponent(ModAbilityComponents.DISABLE.get()).map(disable ->
            !disable.isInfinite() && disable.getDisableTime() <= ownLeft).orElse(true));
        // Infinite disables, and disables longer than this seal, stay in place.
        AbilityHelper.enableAbilities(entity, replay);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Never ticks. All the work happens on apply and removal.
        return false;
    }
}
