/*
 * Reads two Kuku Kuku no Mi ability states off an entity's ability capability: the Gourmet
 * Metabolism passive and whether Gourmetamorphosis is running. The unlock check is shared with the
 * awakening's ability registrations.
 */
package com.garrezo.awakenawakennomi.abilities.kukukukunomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.abilities.kuku.GourmetamorphosisAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

public class KukuHelper {
    private KukuHelper(){}

    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.KUKU_KUKU_NO_MI);
    }

    /**
     * Gives null when the entity has no ability capability or no Gourmet Metabolism passive, so
     * callers must null-check.
     */
    public static GourmetMetabolismAbility getMetabolism(LivingEntity entity) {
        return AbilityCapability.get(entity)
                .map(props -> (GourmetMetabolismAbility) props.getPassiveAbility((AbilityCore) GourmetMetabolismAbility.INSTANCE.get()))
                .orElse(null);
    }

    /** Whether Gourmetamorphosis is currently active; while it is, the metabolism works on anything, food or not. */
    public static boolean isGourmetamorphosisActive(LivingEntity entity) {
        // Gives false when the capability is absent or Gourmetamorphosis isn't equipped, because
        // mapping to a null ability leaves the Optional empty.
        return AbilityCapability.get(entity)
                .map(props -> (GourmetamorphosisAbility) props.getEquippedAbility((AbilityCore) GourmetamorphosisAbility.INSTANCE.get()))
                .map(Ability::isContinuous)
                .orElse(false);
    }
}
