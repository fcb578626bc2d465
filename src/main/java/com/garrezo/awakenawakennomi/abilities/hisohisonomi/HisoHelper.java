package com.garrezo.awakenawakennomi.abilities.hisohisonomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Static helpers shared by the Hiso abilities' registration and lookups.
 */
public final class HisoHelper
{
    /**
     * Never instantiated.
     */
    private HisoHelper()
    {}

    /** Base-fruit check — see {@link AwakenAbilityHelper#canUnlockAwakening}. */
    public static boolean canUnlock(LivingEntity user)
    {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.HISO_HISO_NO_MI);
    }

    /** The entity's Eavesdrop passive, or null when the capability is absent
     *  or the ability has not been granted. */
    @Nullable
    public static EavesdropAbility getEavesdrop(LivingEntity entity)
    {
        // A missing capability yields null instead of an exception.
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        if (props == null)
            return null;
        // The cast holds because the lookup key is this class's own core.
        return (EavesdropAbility) props.getPassiveAbility(EavesdropAbility.INSTANCE.get());
    }
}
