package com.garrezo.awakenawakennomi.abilities.hitohitonomi.daibutsu;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Shared gate and coordination state for the Human-Human (Buddha) awakening branch.
 *
 * <p>Two concerns live here:
 * <ul>
 *   <li>The unlock predicate ({@link #canUnlock}) and the awakened-form check
 *       ({@link #AWAKEN_FORM}) used by the abilities of this branch, see
 *       {@link AwakenAbilityHelper#canUnlockAwakening}.</li>
 *   <li>Buddha Sanctuary bookkeeping: which holders currently have a sanctuary
 *       open, and which of them would shelter a given victim.</li>
 * </ul>
 */
public class AwakenDaibutsuHelper {

    /** Gold of the gilt lacquer, shared by the outline, motes and the ring. */
    public static final Color GOLD = new Color(255, 198, 0);

    /**
     * Whether {@code user} may unlock the awakening, by the shared awakening rule
     * for the Buddha fruit, delegated to the shared {@link AwakenAbilityHelper} helper.
     */
    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.HITO_HITO_NO_MI_DAIBUTSU);
    }

    /** Can-use check requiring the awakened Buddha form. */
    public static final Ability.ICanUseEvent AWAKEN_FORM = MorphGates.requiring(AwakenMorphs.AWAKEN_DAIBUTSU);

    // ---------------------------------------------------------------------------------
    // Buddha Sanctuary — open shields
    // ---------------------------------------------------------------------------------

    /**
     * The holders whose Buddha Sanctuary is currently up. A weak set so a holder that
     * is gone can never pin an entry.
     *
     * <p><b>Synchronized</b>, and iterated under that same lock in {@link #shelterOf},
     * so adds and removes from {@link #openSanctuary}/{@link #closeSanctuary} never
     * race with the scan.
     */
    private static final Set<LivingEntity> SANCTUARIES =
        Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    /** Re-entrancy guard while a hit is being intercepted by a sanctuary. */
    private static boolean intercepting = false;

    /**
     * The set ignores a holder that is already open, so opening twice needs only one close.
     */
    public static void openSanctuary(LivingEntity holder) { SANCTUARIES.add(holder); }

    /**
     * Closing a holder that was never opened leaves the set unchanged.
     */
    public static void closeSanctuary(LivingEntity holder) { SANCTUARIES.remove(holder); }

    /** True when nobody shelters anyone — the common case, for an early out. */
    public static boolean noSanctuaryOpen() { return SANCTUARIES.isEmpty(); }

    public static boolean isIntercepting() { return intercepting; }

    /**
     * One static flag shared by every holder, not kept per sanctuary and not guarded by the set's
     * lock.
     */
    public static void setIntercepting(boolean value) { intercepting = value; }

    /**
     * The nearest open sanctuary that would shelter {@code victim}, or {@code null}.
     *
     * <p>Only living holders in the victim's level who are not the victim's enemy
     * count. The search is capped at a 24-block radius (compared squared); on an exact
     * tie the later-iterated holder wins.
     */
    public static LivingEntity shelterOf(LivingEntity victim) {
        LivingEntity best = null;
        // Holds a squared distance: 576 for the 24-block cap, so no separate range check is
        // needed.
        double bestDistance = 24.0 * 24.0;
        // Iterating a synchronized set requires holding its lock for the whole scan.
        synchronized (SANCTUARIES) {
            for (LivingEntity buddha : SANCTUARIES) {
                // A victim's own sanctuary never shelters itself.
                if (buddha == victim || !buddha.m_6084_() || buddha.m_9236_() != victim.m_9236_()) continue;
                // An enemy's sanctuary never shelters the victim.
                if (AkumaTargeting.isEnemy(buddha, victim)) continue;
                double distance = buddha.m_20280_(victim);
                // An equal distance passes, so a holder exactly at the cap still qualifies.
                if (distance > bestDistance) continue;
                bestDistance = distance;
                best = buddha;
            }
        }
        // Null when no sanctuary is open or none passes the checks.
        return best;
    }

    /** The holder's equipped Sanctuary ability if it is currently active, else {@code null}. */
    public static SanctuaryAbility getActiveSanctuary(LivingEntity holder) {
        // If the holder has no capability or nothing is equipped for the Sanctuary core, the
        // Optional is empty and null is returned.
        return AbilityCapability.get(holder)
            .map(props -> (SanctuaryAbility) props.getEquippedAbility(SanctuaryAbility.INSTANCE.get()))
            .filter(Ability::isContinuous)
            .orElse(null);
    }

    /** Forgets every open sanctuary and resets the interception guard. */
    public static void clear() {
        // Both pieces of shared state are reset together, so no stale holder or guard outlives a
        // clear.
        SANCTUARIES.clear();
        intercepting = false;
    }

}
