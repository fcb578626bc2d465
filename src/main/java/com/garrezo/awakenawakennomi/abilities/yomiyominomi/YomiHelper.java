/*
 * Collects shared helpers for the Yomi abilities: the unlock check used by each ability's builder,
 * the damage source used by Soul Reap and Soulchill Aura, and a lookup for the holder's Undying
 * Soul instance.
 */
package com.garrezo.awakenawakennomi.abilities.yomiyominomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

public class YomiHelper {

    public static boolean canUnlock(LivingEntity user) {
        // Both the awakening check and the Yomi power flag must hold; an entity without the devil
        // fruit capability counts as lacking the power.
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.YOMI_YOMI_NO_MI)
                && DevilFruitCapability.get(user).map(IDevilFruit::hasYomiPower).orElse(false);
    }

    public static DamageSource soulDamage(LivingEntity owner) {
        // The owner is passed in both positions of the source.
        return owner.m_269291_().m_269104_(owner, owner);
    }

    public static UndyingSoulAbility getUndyingSoul(LivingEntity entity) {
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        // Without an ability capability there is nothing to look up, so null is returned.
        if (props == null) {
            return null;
        }
        // The cast relies on the passive registered under UndyingSoulAbility.INSTANCE being of
        // that class.
        return (UndyingSoulAbility) props.getPassiveAbility(UndyingSoulAbility.INSTANCE.get());
    }

}
