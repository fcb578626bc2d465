package com.garrezo.awakenawakennomi.abilities.sukesukenomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.abilities.haki.KenbunshokuHakiAuraAbility;
import xyz.pixelatedw.mineminenomi.abilities.haki.KenbunshokuHakiFutureSightAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Shared checks for the Suke Suke no Mi awakening: the unlock gate, whether an entity is
 * invisible, whether an attacker sees through invisibility, and the Unseen passive lookup.
 */
public final class SukeHelper {
    private SukeHelper() {}

    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.SUKE_SUKE_NO_MI);
    }

    /** Invisible by any means (Skatting, an invisibility potion...): the entity's invisible flag. */
    public static boolean isInvisible(LivingEntity entity) {
        return entity != null && entity.m_20145_();
    }

    /** Observation Haki (Aura or Future Sight) running lets its user see invisible entities. */
    public static boolean canSeeInvisible(LivingEntity entity) {
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        if (props == null)
            return false;
        Ability aura = props.getEquippedAbility(KenbunshokuHakiAuraAbility.INSTANCE.get());
        Ability sight = props.getEquippedAbility(KenbunshokuHakiFutureSightAbility.INSTANCE.get());
        return (aura != null && aura.isContinuous()) || (sight != null && sight.isContinuous());
    }

    /** The entity's Unseen passive, or null if it has none. */
    @Nullable
    public static UnseenAbility getUnseen(LivingEntity entity) {
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        if (props == null)
            return null;
        return props.getPassiveAbility(UnseenAbility.INSTANCE.get());
    }
}
