package com.garrezo.awakenawakennomi.abilities.otootonomi;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Shared beat timing and lookups for the Oto abilities.
 */
public class OtoHelper {
    public static final Color COLOR = new Color(249, 141, 0, 75);

    /**
     * A beat lands every 20 ticks (once a second), and a moment within 3 ticks of one of those
     * beats counts as on it.
     */
    public static final int BEAT_TICKS = 20;
    /**
     * Phases 0–3 and 17–19 count as on the beat, which is 7 of every 20 ticks.
     */
    public static final int BEAT_WINDOW = 3;

    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.OTO_OTO_NO_MI);
    }

    /**
     * How many ticks off the beat the moment falls; zero is dead on it.
     */
    public static int beatOffset(Level level) {
        // floorMod keeps the phase in 0..19, so the offset runs from 0 to 10. For example, tick 57
        // gives phase 17 and offset 3.
        int phase = (int) Math.floorMod(level.m_46467_(), BEAT_TICKS);
        return Math.min(phase, BEAT_TICKS - phase);
    }

    public static boolean isOnBeat(Level level) {
        return beatOffset(level) <= BEAT_WINDOW;
    }

    /**
     * The index of the beat nearest to the current tick, for judging that one beat lands one hit.
     */
    public static long nearestBeat(Level level) {
        // Adding half a beat rounds to the nearest beat: tick 57 gives beat 3 and tick 49 gives
        // beat 2. Phase 10 rounds up.
        return Math.floorDiv(level.m_46467_() + BEAT_TICKS / 2L, BEAT_TICKS);
    }

    /**
     * Whether the target can hear: it is neither silenced nor deafened.
     */
    public static boolean canHear(LivingEntity target) {
        return !AkumaStates.silenced(target) && !target.m_21023_((MobEffect) AwakenEffects.DEAFENED.get());
    }

    /**
     * The entity's On the Beat passive, or null if it has none or the passive can't be used right now.
     */
    @Nullable
    public static OnTheBeatAbility getActiveOnTheBeat(LivingEntity entity) {
        // An entity without the ability capability has no passive.
        IAbilityData props = (IAbilityData) AbilityCapability.get(entity).orElse(null);
        if (props == null) {
            return null;
        }
        OnTheBeatAbility passive = (OnTheBeatAbility) props.getPassiveAbility((AbilityCore) OnTheBeatAbility.INSTANCE.get());
        // A passive that is present but fails its use checks counts as absent.
        return passive != null && !passive.canUse(entity).isFail() ? passive : null;
    }
}
