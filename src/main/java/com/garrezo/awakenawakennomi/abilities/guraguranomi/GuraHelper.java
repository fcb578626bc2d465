/*
 * Static helpers shared by the Gura abilities: an unlock check, two can-use checks that fail while
 * Shima Yurashi or Tenchi Hokai is charging, and Aftershock scheduling. queueAftershock validates
 * the holder and target, rate-limits per target through the static LAST_AFTERSHOCK map and
 * schedules fireAftershock on AkumaTickQueue after AFTERSHOCK_DELAY ticks. fireAftershock checks
 * the holder, target and passive again before dealing logia-bypassing damage, applying dizziness
 * and playing effects. clear() empties the rate-limit map.
 */
package com.garrezo.awakenawakennomi.abilities.guraguranomi;

import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.awakenawakennomi.util.EffectsHelper;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.abilities.gura.ShimaYurashiAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

public class GuraHelper {

    /**
     * Translation key of the failure message returned by both mutual-exclusion checks.
     */
    public static final String MUTUAL_EXCLUSION_KEY = "awakenawakennomi.gura.mutual_exclusion";

    // Aftershock: an enemy struck by an attack is hit again AFTERSHOCK_DELAY
    // ticks later and made dizzy.
    public static final int AFTERSHOCK_DELAY = 30;
    /**
     * Scaled through AwakenAbilityHelper.scaledDamage before it is dealt.
     */
    public static final float AFTERSHOCK_DAMAGE = 25;
    /**
     * Duration in ticks of the dizzy effect applied on a landed aftershock.
     */
    private static final int AFTERSHOCK_DIZZY = 40;
    private static final int AFTERSHOCK_SPACING = 20;

    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.GURA_GURA_NO_MI);
    }

    // Game time of the last queued aftershock per target, so aftershocks on the
    // same target are at least AFTERSHOCK_SPACING ticks apart.
    private static final Map<LivingEntity, Long> LAST_AFTERSHOCK = new WeakHashMap<>();

    /**
     * Succeeds when the entity has no ability capability or Shima Yurashi is not equipped; it
     * fails only while that ability is charging.
     */
    public static Result checkShimaYurashiNotCharging(LivingEntity entity, IAbility ability) {
        return AbilityCapability.get(entity).map(data -> {
            var activeAbility = data.getEquippedAbility(ShimaYurashiAbility.INSTANCE.get());
            if (activeAbility != null && activeAbility.isCharging()) {
                return Result.fail(Component.m_237115_(MUTUAL_EXCLUSION_KEY));
            }
            return Result.success();
        }).orElse(Result.success());
    }

    public static Result checkTenchiHokaiNotCharging(LivingEntity entity, IAbility ability) {
        return AbilityCapability.get(entity).map(data -> {
            var activeAbility = data.getEquippedAbility(TenchiHokaiAbility.INSTANCE.get());
            if (activeAbility != null && activeAbility.isCharging()) {
                return Result.fail(Component.m_237115_(MUTUAL_EXCLUSION_KEY));
            }
            return Result.success();
        }).orElse(Result.success());
    }

    // Returns the Aftershock passive if the entity has it and can currently use it, null otherwise.
    public static AftershockAbility getActiveAftershock(LivingEntity entity) {
        // Yields null when there is no capability, no Aftershock passive, or the passive's canUse
        // check fails.
        return AbilityCapability.get(entity)
                .map(props -> props.getPassiveAbility(AftershockAbility.INSTANCE.get()))
                .filter(passive -> passive.canUse(entity).isSuccess())
                .orElse(null);
    }

    public static void queueAftershock(LivingEntity holder, LivingEntity target) {
        // Client-side calls, self-hits and targets that are no longer alive are ignored.
        if (holder.m_9236_().m_5776_() || holder == target || !target.m_6084_())
            return;
        if (getActiveAftershock(holder) == null)
            return;

        // Example: with a last aftershock at 100, a call at 115 gives 15 < 20 and is dropped,
        // while a call at 120 is queued.
        long now = target.m_9236_().m_46467_();
        Long last = LAST_AFTERSHOCK.get(target);
        if (last != null && now - last < AFTERSHOCK_SPACING)
            return;
        // Stamped when the aftershock is queued, not when it fires, and the map is shared by all
        // holders, so two holders hitting the same target within the spacing produce one
        // aftershock.
        LAST_AFTERSHOCK.put(target, now);

        AkumaTickQueue.runIn(AFTERSHOCK_DELAY, () -> fireAftershock(holder, target));
    }

    private static void fireAftershock(LivingEntity holder, LivingEntity target) {
        // Both entities may have been removed, died or changed level during the delay, so each of
        // these is checked before anything else.
        if (holder.m_213877_() || target.m_213877_() || !target.m_6084_() || holder.m_9236_() != target.m_9236_())
            return;
        if (EffectsHelper.isInvulnerable(target))
            return;

        // re-checked - the passive may no longer be usable after the delay
        AftershockAbility passive = getActiveAftershock(holder);
        if (passive == null)
            return;

        // The source is built here and flagged to bypass logia before it is passed to hurtBurst.
        DamageSource source = passive.getDealDamageComponent().getDamageSource(holder);
        IDamageSourceHandler.getHandler(source).bypassLogia();

        // Dizziness is applied only when hurtBurst reports a landed hit.
        if (AwakenAbilityHelper.hurtBurst(passive.getDealDamageComponent(), holder, target, AwakenAbilityHelper.scaledDamage(AFTERSHOCK_DAMAGE), source)) {
            target.m_7292_(new MobEffectInstance(ModEffects.DIZZY.get(), AFTERSHOCK_DIZZY, 0, false, false));
        }

        // Particles and sound play even when the hit did not land.
        if (target.m_9236_() instanceof ServerLevel serverlevel) {
            serverlevel.m_8767_(ParticleTypes.f_123813_, target.m_20185_(), target.m_20227_(0.5), target.m_20189_(), 2, 0.4D, 0.4D, 0.4D, 0.0D);
            serverlevel.m_8767_(ParticleTypes.f_123796_, target.m_20185_(), target.m_20227_(0.5), target.m_20189_(), 16, 0.6D, 0.6D, 0.6D, 0.05D);
            serverlevel.m_5594_(null, target.m_20183_(), AwakenSounds.AFTERSHOCK.get(), SoundSource.PLAYERS, 1.6f, 0.9f + serverlevel.f_46441_.m_188501_() * 0.2f);
        }
    }

    /**
     * Empties the per-target spacing record, so the next aftershock on any target is queued
     * without the spacing check.
     */
    public static void clear() {
        LAST_AFTERSHOCK.clear();
    }

}
