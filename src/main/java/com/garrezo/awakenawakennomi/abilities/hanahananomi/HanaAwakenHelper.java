package com.garrezo.awakenawakennomi.abilities.hanahananomi;

import com.garrezo.awakenawakennomi.entities.mobs.ability.hana.DiosaFleurCloneEntity;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.abilities.hana.MilFleurAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/** Shared checks/lookups for Hana Hana. */
public class HanaAwakenHelper {

    public static boolean canUnlock(LivingEntity user) {
        // Delegates to the shared awakening check with the Hana Hana fruit, so the rules for every
        // Hana awakening ability live in one place.
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.HANA_HANA_NO_MI);
    }

    /** True while the equipped Mil Fleur is continuously active. */
    public static boolean isMilFleurActive(LivingEntity entity) {
        // Returns false when the capability is absent. The cast assumes that whatever is equipped
        // under the Mil Fleur core is a MilFleurAbility.
        return AbilityCapability.get(entity)
                .map(props -> (MilFleurAbility) props.getEquippedAbility(MilFleurAbility.INSTANCE.get()))
                .map(Ability::isContinuous)
                .orElse(false);
    }

    /** The passive Clutch Lock ability instance for this user, or null if unavailable. */
    @Nullable
    public static ClutchLockAbility getClutchLock(LivingEntity entity) {
        // With no ability capability there is nothing to look up, so the method returns null
        // rather than throwing.
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        if (props == null) return null;
        return (ClutchLockAbility) props.getPassiveAbility(ClutchLockAbility.INSTANCE.get());
    }

    /** Returns the user's clone if it is alive, in the same level and within reach, otherwise null. */
    @Nullable
    public static DiosaFleurCloneEntity getLivingClone(LivingEntity user, double reach) {
        IAbilityData props = AbilityCapability.get(user).orElse(null);
        if (props == null)
            return null;

        DiosaFleurAbility diosa = (DiosaFleurAbility) props.getEquippedAbility(DiosaFleurAbility.INSTANCE.get());
        DiosaFleurCloneEntity clone = (diosa == null) ? null : diosa.getClone();
        // The null check comes first so the other calls are never made on a missing clone. The
        // levels are compared by reference.
        if (clone == null || !clone.m_6084_() || clone.m_9236_() != user.m_9236_())
            return null;
        // Both sides are squared, so no square root is needed. With reach 8 the limit is 64, and a
        // clone exactly 8 blocks away is still returned.
        if (clone.m_20280_(user) > reach * reach)
            return null;
        return clone;
    }
}
