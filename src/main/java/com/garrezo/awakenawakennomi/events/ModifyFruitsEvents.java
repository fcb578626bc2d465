/*
 * Listens on the Forge bus for devil fruit modification events and adds this mod's ability cores
 * to each fruit listed in the shared fruit data. For the Gomu fruit, it first strips the replaced
 * cores when Nika is not installed.
 */
package com.garrezo.awakenawakennomi.events;

import com.garrezo.awakenawakennomi.util.FruitsData;
import com.garrezo.awakenawakennomi.AwakenAwakenNoMiMod;
import com.garrezo.awakenawakennomi.events.abilities.gomu.BaseGearFifthRemovalHandler;
import com.garrezo.awakenawakennomi.util.AwakenFruitsData;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.events.ability.ModifyDevilFruitEvent;
import xyz.pixelatedw.mineminenomi.init.ModFruits;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

@Mod.EventBusSubscriber(modid = "awakenawakennomi", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModifyFruitsEvents {
    @SubscribeEvent
    public static void onFruitRegistered(ModifyDevilFruitEvent event) {
        AkumaNoMiItem item = event.getFruitItem();
        if (item == ModFruits.GOMU_GOMU_NO_MI.get()) {
            if (!AwakenAwakenNoMiMod.hasNikaInstalled()) {
                BaseGearFifthRemovalHandler.REPLACED.forEach(event::removeAbilityCore);
            }
        }

        // The first matching entry wins; null entries and entries without a fruit item are
        // skipped.
        FruitsData fruitData = AwakenFruitsData.ALL_FRUITS.stream()
                .filter(fd -> fd != null && fd.fruitItem != null && fd.fruitItem.equals(item))
                .findFirst()
                .orElse(null);

        // Fruits that are not listed are left unchanged, but the Gomu removal above has already
        // run by this point.
        if (fruitData == null) {
            return;
        }

        for (RegistryObject registryObject : fruitData.abilities) {
            event.addAbilityCore(registryObject);
        }
    }
}
