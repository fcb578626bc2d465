package com.garrezo.awakenawakennomi.abilities.kirakiranomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.abilities.kira.DiamondBodyAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Shared checks for the Kira Kira no Mi awakening. Fruit-specific gate used by every
 * Kira awakened ability's unlock requirement.
 */
public class KiraHelper
{
    /** Whether the user may unlock the Kira Kira no Mi awakened abilities. */
    public static boolean canUnlock(LivingEntity user)
    {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.KIRA_KIRA_NO_MI);
    }

    /** True while the user's equipped Diamond Body ability is active. */
    public static boolean isDiamondBodyActive(LivingEntity entity)
    {
        // Active means the equipped Diamond Body reports continuous. With no ability data the
        // result is false, and if the equipped lookup gives null, Optional.map yields empty, so it
        // is also false.
        return AbilityCapability.get(entity)
                .map(props -> props.getEquippedAbility(DiamondBodyAbility.INSTANCE.get()))
                .map(Ability::isContinuous)
                .orElse(false);
    }

    /** The user's passive Unscratchable instance, or null if it has no ability data. */
    @Nullable
    public static UnscratchableAbility getUnscratchable(LivingEntity entity)
    {
        // Returns null when the entity has no ability data, so callers must check the result
        // before use.
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        if (props == null)
            return null;
        return props.getPassiveAbility(UnscratchableAbility.INSTANCE.get());
    }
}
