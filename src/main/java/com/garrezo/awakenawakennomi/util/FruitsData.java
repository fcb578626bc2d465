/*
 * Pairs an AkumaNoMiItem with the ability registry entries passed as varargs; both fields are
 * public and mutable.
 */
package com.garrezo.awakenawakennomi.util;

import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

public class FruitsData {

    // Registry Object list of abilities.
    public RegistryObject<? extends AbilityCore<? extends Ability>>[] abilities;
    public AkumaNoMiItem fruitItem;


    @SafeVarargs
    public FruitsData(AkumaNoMiItem fruitItem, RegistryObject<? extends AbilityCore<? extends Ability>>... abilities) {
        this.fruitItem = fruitItem;
        // The varargs array is stored as given, not copied; a call with no abilities stores an
        // empty array.
        this.abilities = abilities;
    }
}
