package com.garrezo.awakenawakennomi.util;

import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

public class FruitsData {

    // Registry Object list of abilities.
    public RegistryObject<AbilityCore<? extends Ability>>[] abilities;
    public AkumaNoMiItem fruitItem;


    public FruitsData(AkumaNoMiItem fruitItem, RegistryObject<AbilityCore<? extends Ability>>[] abilities) {
        this.fruitItem = fruitItem;
        this.abilities = abilities;
    }
}
