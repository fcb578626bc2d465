/*
 * The onExpired and onRemoved listeners save the game time at which an entity's Tension or Chiyu
 * hormone ended. onApplicable reads that time back. An incoming effect counts as a crash when its
 * type and amplifier match, and the hormone is either still active or ended in this same tick.
 * Such a crash is denied if the entity, or another player in a 16-block box who treats it as
 * friendly, holds an Iron Constitution passive that passes canUse. This only works when the end is
 * recorded before the crash is offered in that tick. Any later tick no longer matches.
 */
package com.garrezo.awakenawakennomi.events.abilities.horu;

import com.garrezo.awakenawakennomi.abilities.horuhorunomi.HoruHelper;
import com.garrezo.awakenawakennomi.abilities.horuhorunomi.IronConstitutionAbility;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;

/**
 * Records the game time at which a Tension or Chiyu hormone effect expires or
 * is removed, and denies the matching crash effect (applied while the hormone
 * is active or in the same tick it ended) when the entity itself, or a
 * friendly player within 16 blocks, holds a usable Iron Constitution passive.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class HormoneCrashHandler {
    /**
     * Only a crash at amplifier 1 is matched. The same effect at any other amplifier passes
     * through untouched.
     */
    private static final int TENSION_CRASH_AMPLIFIER = 1;
    private static final int CHIYU_CRASH_AMPLIFIER = 1;

    /**
     * Each entity keeps only its latest end time, because put overwrites. For example, if the
     * hormone ends at game time 1200, a crash offered at 1200 matches and one offered at 1201 does
     * not. The weak keys let a dropped entity's entry go away.
     */
    private static final Map<LivingEntity, Long> TENSION_ENDED = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<LivingEntity, Long> CHIYU_ENDED = Collections.synchronizedMap(new WeakHashMap<>());

    private HormoneCrashHandler() {
    }

    @SubscribeEvent
    public static void onExpired(MobEffectEvent.Expired event) {
        // An expiry event without an instance has no effect to record.
        if (event.getEffectInstance() == null) {
            return;
        }
        record(event.getEntity(), event.getEffectInstance().m_19544_());
    }

    @SubscribeEvent
    public static void onRemoved(MobEffectEvent.Remove event) {
        record(event.getEntity(), event.getEffect());
    }

    @SubscribeEvent
    public static void onApplicable(MobEffectEvent.Applicable event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        MobEffectInstance instance = event.getEffectInstance();
        long now = entity.m_9236_().m_46467_();

        // When the entity has no entry, get returns null and equals is false, so only a
        // still-active hormone can make this true.
        boolean tensionCrash = instance.m_19544_() == MobEffects.f_19604_ && instance.m_19564_() == TENSION_CRASH_AMPLIFIER
                && (entity.m_21023_((MobEffect) ModEffects.TENSION_HORMONE.get()) || Long.valueOf(now).equals(TENSION_ENDED.get(entity)));
        boolean chiyuCrash = instance.m_19544_() == MobEffects.f_19612_ && instance.m_19564_() == CHIYU_CRASH_AMPLIFIER
                && (entity.m_21023_((MobEffect) ModEffects.CHIYU_HORMONE.get()) || Long.valueOf(now).equals(CHIYU_ENDED.get(entity)));

        if (!tensionCrash && !chiyuCrash) {
            return;
        }

        if (isProtected(entity)) {
            // The result is changed only for protected entities. Unprotected crashes keep whatever
            // result earlier listeners set.
            event.setResult(Event.Result.DENY);
        }
    }

    private static void record(LivingEntity entity, MobEffect effect) {
        if (entity.m_9236_().m_5776_() || effect == null) {
            return;
        }
        if (effect == ModEffects.TENSION_HORMONE.get()) {
            TENSION_ENDED.put(entity, entity.m_9236_().m_46467_());
        } else if (effect == ModEffects.CHIYU_HORMONE.get()) {
            CHIYU_ENDED.put(entity, entity.m_9236_().m_46467_());
        }
    }

    private static boolean isProtected(LivingEntity entity) {
        if (isActiveHolder(entity)) {
            return true;
        }

        // The entity itself was already checked above, so it is skipped here. The box results get
        // no further distance check, so a holder in a corner of the box counts even when it is
        // farther than 16 blocks away.
        for (Player player : entity.m_9236_().m_45976_(Player.class, entity.m_20191_().m_82400_(16.0))) {
            if (player == entity) {
                continue;
            }
            if (isActiveHolder(player) && ModEntityPredicates.getFriendlyFactions(player).test(entity)) {
                return true;
            }
        }

        return false;
    }

    private static boolean isActiveHolder(LivingEntity entity) {
        IronConstitutionAbility passive = HoruHelper.getIronConstitution(entity);
        // Holding the passive is not enough; canUse must also succeed at this moment.
        return passive != null && passive.canUse(entity).isSuccess();
    }
}
