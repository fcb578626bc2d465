/*
 * These are shared Sui helpers: unlock gating for the awakened abilities, and a test for whether
 * an entity is inside the zone of its own running WaterpoolDomainAbility.
 */
package com.garrezo.awakenawakennomi.abilities.suisuinomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

public class SuiAwakenHelper {

    public static final Color COLOR = new Color(0x39, 0xB7, 0xFF, 75);

    public static boolean canUnlock(LivingEntity entity) {
        return AwakenAbilityHelper.canUnlockAwakening(entity, ModFruits.SUI_SUI_NO_MI);
    }

    /**
     * Whether the entity stands inside the zone of its own active
     * {@code WaterpoolDomainAbility}.
     */
    public static boolean isInOwnDomain(LivingEntity keeper) {
        var props = AbilityCapability.get(keeper).orElse(null);
        // An entity without the ability capability is never in its own domain.
        if (props == null)
            return false;

        // The result is cast to WaterpoolDomainAbility. A null result, meaning the domain is not
        // equipped, fails the test, as do a domain that is not continuous and a keeper outside the
        // zone.
        var domain = (WaterpoolDomainAbility) props.getEquippedAbility(WaterpoolDomainAbility.INSTANCE.get());
        return domain != null && domain.isContinuous() && domain.isEntityInZone(keeper);
    }
}
