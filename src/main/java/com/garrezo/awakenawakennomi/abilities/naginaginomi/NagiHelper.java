/*
 * Gathers the shared tint color, the unlock rule and the state checks that the Nagi abilities
 * query. The silence checks read the entity's ability capability and report whether the equipped
 * Silent or Soundless Step ability is running continuously, giving false when the capability or
 * ability is absent. The Haki checks test for the Aura and Future Sight cores, either merely
 * equipped or actually running. Every member is static, and none keeps state between calls.
 */
package com.garrezo.awakenawakennomi.abilities.naginaginomi;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.abilities.haki.KenbunshokuHakiAuraAbility;
import xyz.pixelatedw.mineminenomi.abilities.haki.KenbunshokuHakiFutureSightAbility;
import xyz.pixelatedw.mineminenomi.abilities.nagi.SilentAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/** Shared constants and predicates used by the Nagi Nagi no Mi ability
 *  family. */
public class NagiHelper {

    /**
     * RGBA color with alpha 75 out of 255; TotalIsolation uses it as the tint of its translucent
     * body overlay.
     */
    public static final Color COLOR = new Color(73, 94, 203, 75);

    public static boolean canUnlock(LivingEntity user) {
        // Delegates to the shared awakening unlock check for the Nagi Nagi no Mi fruit; DeadAir,
        // SoundlessStep and TotalIsolation all pass this method as their unlock check.
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.NAGI_NAGI_NO_MI);
    }

    /** True when the entity is currently inside Silent's continuous cast. */
    public static boolean isSilentActive(LivingEntity entity) {
        // If the capability is missing or Silent is not equipped, the first map yields null,
        // Optional turns that into empty, and the result falls back to false.
        return AbilityCapability.get(entity)
                .map(p -> (SilentAbility) p.getEquippedAbility(SilentAbility.INSTANCE.get()))
                .map(Ability::isContinuous)
                .orElse(false);
    }

    /** True when the entity is currently inside Soundless Step's
     *  continuous cast. */
    public static boolean isSoundlessStepActive(LivingEntity entity) {
        // Uses the same chain as isSilentActive, applied to Soundless Step's own core, so an
        // unequipped ability also gives false.
        return AbilityCapability.get(entity)
                .map(p -> (SoundlessStepAbility) p.getEquippedAbility(SoundlessStepAbility.INSTANCE.get()))
                .map(Ability::isContinuous)
                .orElse(false);
    }

    /** True when another source keeps this entity silenced. */
    public static boolean isSilencedElsewhere(LivingEntity entity) {
        // SoundlessStep's end event consults this before it clears m_20225_, so another silencing
        // source is not undone.
        return AkumaStates.silenced(entity);
    }

    public static boolean isObservationHaki(IAbility ability) {
        AbilityCore<?> core = ability.getCore();
        // Compares cores by identity against the two registered Haki cores; DeadAir passes this as
        // the filter for disableAbilities.
        return core == KenbunshokuHakiAuraAbility.INSTANCE.get()
                || core == KenbunshokuHakiFutureSightAbility.INSTANCE.get();
    }

    public static boolean hasObservationHaki(IAbilityData props) {
        // Checks equipped, not necessarily active, and either of the two abilities is enough.
        return props.getEquippedAbility(KenbunshokuHakiAuraAbility.INSTANCE.get()) != null
                || props.getEquippedAbility(KenbunshokuHakiFutureSightAbility.INSTANCE.get()) != null;
    }

    /** True while either equipped Observation Haki ability is active. */
    public static boolean isObservationHakiActive(IAbilityData props) {
        KenbunshokuHakiAuraAbility aura = (KenbunshokuHakiAuraAbility) props
                .getEquippedAbility(KenbunshokuHakiAuraAbility.INSTANCE.get());
        KenbunshokuHakiFutureSightAbility sight = (KenbunshokuHakiFutureSightAbility) props
                .getEquippedAbility(KenbunshokuHakiFutureSightAbility.INSTANCE.get());
        // Each null check covers an unequipped ability, and either one running continuously makes
        // the result true.
        return (aura != null && aura.isContinuous())
                || (sight != null && sight.isContinuous());
    }

}
