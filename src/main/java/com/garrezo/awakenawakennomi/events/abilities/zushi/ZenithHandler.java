/*
 * Cancels a fall event when the falling entity's ability data holds a Zenith passive whose
 * negatesFallDamage check passes; entities without the ability data or without the passive fall as
 * usual.
 */
package com.garrezo.awakenawakennomi.events.abilities.zushi;

import com.garrezo.awakenawakennomi.abilities.zushizushinomi.ZenithAbility;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * Zenith: cancels fall damage whenever the passive {@link ZenithAbility} reports that it
 * negates it for the falling entity.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class ZenithHandler {

    private ZenithHandler() {
    }

    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent evt) {
        LivingEntity entity = evt.getEntity();
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        // An entity with no ability capability resolves to null here and is skipped, so it takes
        // normal fall damage.
        if (props == null) {
            return;
        }

        // The passive stored under Zenith's core is cast to ZenithAbility; a null result means the
        // entity does not have the passive.
        ZenithAbility zenith = (ZenithAbility) props.getPassiveAbility((AbilityCore) ZenithAbility.INSTANCE.get());
        if (zenith != null && zenith.negatesFallDamage(entity)) {
            // The distance is zeroed as well as the event being cancelled, so anything that reads
            // the event afterwards sees no fall height.
            evt.setDistance(0);
            evt.setCanceled(true);
        }
    }
}
