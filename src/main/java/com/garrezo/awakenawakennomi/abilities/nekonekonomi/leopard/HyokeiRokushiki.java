package com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard;

import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.abilities.rokushiki.RankyakuAbility;
import xyz.pixelatedw.mineminenomi.abilities.rokushiki.ShiganAbility;
import xyz.pixelatedw.mineminenomi.abilities.rokushiki.TekkaiAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * Hyokei Rokushiki: ties each awakened leopard move to the base Rokushiki move of the same power (Shigan, Rankyaku,
 * Tekkai). A tied move unlocks only for an awakened leopard who knows that base move, can't be used while the base
 * move is on cooldown, and when spent puts itself, the base move and the other moves of that power on cooldown.
 */
public final class HyokeiRokushiki {

    public enum Power {
        SHIGAN(() -> ShiganAbility.INSTANCE.get()),
        RANKYAKU(() -> RankyakuAbility.INSTANCE.get()),
        TEKKAI(() -> TekkaiAbility.INSTANCE.get());

        private final Supplier<AbilityCore<?>> source;

        Power(Supplier<AbilityCore<?>> source) {
            this.source = source;
        }

        /** The base Rokushiki move of this power. */
        public AbilityCore<?> source() {
            return this.source.get();
        }
    }

    /** Every awakened move instance joined to a power. */
    private static final Map<IAbility, Power> JOINED = Collections.synchronizedMap(new WeakHashMap<>());

    private HyokeiRokushiki() { }

    /** An awakened leopard who has unlocked the base move of {@code power}. */
    public static boolean canUnlock(LivingEntity user, Power power) {
        if (!AwakenLeopardHelper.canUnlock(user))
            return false;
        IAbilityData data = AbilityCapability.get(user).orElse(null);
        return data != null && data.hasUnlockedAbility(power.source());
    }

    /** Joins {@code ability} to {@code power}: it can't be used while the base move's cooldown runs. */
    public static void join(Ability ability, Power power) {
        JOINED.put(ability, power);
        ability.addCanUseCheck((entity, self) -> {
            Ability blocking = coolingDown(entity, self, power);
            return blocking == null ? Result.success()
                    : Result.fail(Component.m_237110_(AwakenI18nAbilities.ABILITY_MESSAGE_SHARED_COOLDOWN,
                            new Object[]{blocking.getDisplayName()}));
        });
    }

    /** Starts {@code cooldown} ticks on {@code ability}, on the base move and on every equipped move of the power. */
    public static void startCooldown(LivingEntity entity, Ability ability, Power power, float cooldown) {
        cooldownOf(ability).startCooldown(entity, cooldown);
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        if (data == null)
            return;
        for (Ability other : data.getEquippedAbilities()) {
            if (other != ability && (other.getCore() == power.source() || JOINED.get(other) == power)) {
                CooldownComponent shared = cooldownOf(other);
                // Never shortens a longer cooldown already running.
                if (shared.getCooldown() < cooldown)
                    shared.startCooldown(entity, cooldown);
            }
        }
    }

    /** Spends the base move if it is armed right now (running or charging). */
    public static void disarm(LivingEntity entity, Ability ability, Power power) {
        Ability source = source(entity, power);
        if (source == null || source == ability)
            return;
        for (AbilityComponent<?> component : source.getComponents()) {
            if (component instanceof ContinuousComponent continuous && continuous.isContinuous())
                continuous.stopContinuity(entity);
            else if (component instanceof ChargeComponent charge && charge.isCharging())
                charge.stopCharging(entity);
        }
    }

    /** Whether the user's base move of {@code power} is running or charging right now. */
    public static boolean sourceRunning(LivingEntity entity, Power power) {
        Ability source = source(entity, power);
        if (source == null)
            return false;
        if (source.isContinuous())
            return true;
        for (AbilityComponent<?> component : source.getComponents()) {
            if (component instanceof ChargeComponent charge && charge.isCharging())
                return true;
        }
        return false;
    }

    /** The user's equipped base move of {@code power}, or null. */
    @Nullable
    private static Ability source(LivingEntity entity, Power power) {
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        if (data == null)
            return null;
        IAbility source = data.getEquippedAbility(power.source());
        return source instanceof Ability ability ? ability : null;
    }

    /** The user's base move of {@code power} when its cooldown (the shared one) runs, or null. */
    @Nullable
    private static Ability coolingDown(LivingEntity entity, IAbility self, Power power) {
        Ability source = source(entity, power);
        return source != null && source != self && source.isOnCooldown() ? source : null;
    }

    private static CooldownComponent cooldownOf(Ability ability) {
        for (AbilityComponent<?> component : ability.getComponents()) {
            if (component instanceof CooldownComponent cooldown)
                return cooldown;
        }
        throw new IllegalStateException(ability + " has no cooldown component");
    }
}
