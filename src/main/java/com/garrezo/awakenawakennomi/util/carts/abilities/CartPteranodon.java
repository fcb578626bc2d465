/*
 * Fetches the add-on Pteranodon flight ability from an entity's ability data and returns it as the
 * base mod's PropelledFlightAbility type, so callers need not refer to the add-on class.
 */
package com.garrezo.awakenawakennomi.util.carts.abilities;

import net.mrmagicalcart.cartaddon.abilities.ryupteranodonextra.ReworkedPteranodonFlightAbility;

import xyz.pixelatedw.mineminenomi.abilities.PropelledFlightAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

public class CartPteranodon {

    public static PropelledFlightAbility GetPropelledFlightAbility(IAbilityData abilityDataProps) {
        return abilityDataProps.getEquippedAbility(ReworkedPteranodonFlightAbility.INSTANCE);
    }

}
