package com.garrezo.awakenawakennomi.abilities.hitohitonomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

public final class HitoHelper {

    /**
     * Static helpers only.
     */
    private HitoHelper() {}

    /** Gates this family's abilities behind the Hito Hito no Mi awakening. */
    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.HITO_HITO_NO_MI);
    }

    /**
     * The user's {@link InsightAbility} if they have it equipped, else {@code null}.
     */
    @Nullable
    public static InsightAbility getInsight(LivingEntity entity) {
        // Entities without ability data give null rather than an error.
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        if (props == null)
            return null;
        // Cast to InsightAbility because the lookup is keyed by InsightAbility's own core.
        return (InsightAbility) props.getEquippedAbility(InsightAbility.INSTANCE.get());
    }
}
