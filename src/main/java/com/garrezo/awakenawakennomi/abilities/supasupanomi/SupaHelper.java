package com.garrezo.awakenawakennomi.abilities.supasupanomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

public class SupaHelper {

    /** Silver sphere color */
    public static final Color SPHERE_COLOR = new Color(163, 163, 163, 50);
    /** Less transparent silver used for block overlay color */
    public static final Color BLOCK_OVERLAY_COLOR = new Color(163, 163, 163, 150);

    /**
     * Returns true if the user can unlock the Supa-Supa no Mi awakening.
     */
    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.SUPA_SUPA_NO_MI);
    }

    /**
     * Applies or stacks the Bleeding DOT effect onto a target.
     *
     * @param target    the entity to bleed
     * @param amount    how many stacks to add
     * @param maxStacks the maximum amplifier (stack cap)
     * @param baseDur   duration in ticks when the target is not bleeding yet
     * @param durInc    duration added to an existing bleeding effect
     */
    public static void addBleeding(LivingEntity target, int amount, int maxStacks, int baseDur, int durInc) {
        // A null result means the target is not bleeding yet, so a fresh effect is built from
        // baseDur instead of stacking.
        MobEffectInstance effect = target.m_21124_(ModEffects.BLEEDING.get());
        // The amplifier counts from 0, so a fresh effect with amount 2 gets amplifier 1, and an
        // existing amplifier 1 plus amount 2 becomes 3. Expects amount of at least 1 for a fresh
        // effect.
        int amplifier = effect == null ? amount - 1 : effect.m_19564_() + amount;
        // Stacking extends the remaining time: 40 ticks left with durInc 60 gives 100 ticks.
        int duration = effect == null ? baseDur : effect.m_19557_() + durInc;

        // maxStacks caps the amplifier, not the number of stacks. The flags build a non-ambient
        // effect with no particles but a visible icon.
        target.m_7292_(new MobEffectInstance(ModEffects.BLEEDING.get(), duration, Math.min(amplifier, maxStacks), false, false, true));
    }

    /**
     * Returns true if the entity is currently inside the caster's own
     * continuous Kenzan World bubble.
     */
    public static boolean isInOwnKenzanWorld(LivingEntity entity) {
        var props = AbilityCapability.get(entity).orElse(null);
        // Entities without the ability capability are never treated as inside a zone.
        if (props == null) return false;
        // Only the entity's own equipped Kenzan World is checked, so standing in someone else's
        // bubble returns false.
        var kenzan = (KenzanWorldAbility) props.getEquippedAbility(KenzanWorldAbility.INSTANCE.get());
        return kenzan != null && kenzan.isContinuous() && kenzan.isEntityInZone(entity);
    }

    /**
     * Returns the entity's equipped SteelRiposte if it is
     * currently in the guarding state, or null otherwise.
     */
    public static SteelRiposteAbility getGuardingRiposte(LivingEntity entity) {
        var props = AbilityCapability.get(entity).orElse(null);
        // Entities without the ability capability never have a guarding riposte.
        if (props == null) return null;
        var riposte = (SteelRiposteAbility) props.getEquippedAbility(SteelRiposteAbility.INSTANCE.get());
        return (riposte != null && riposte.isGuarding()) ? riposte : null;
    }
}
