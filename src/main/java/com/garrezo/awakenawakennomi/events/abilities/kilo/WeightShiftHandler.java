package com.garrezo.awakenawakennomi.events.abilities.kilo;

import com.garrezo.awakenawakennomi.abilities.kilokilonomi.KiloHelper;
import com.garrezo.awakenawakennomi.abilities.kilokilonomi.WeightShiftAbility;
import com.garrezo.awakenawakennomi.init.AwakenSounds;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Weight Shift : tant que le passif est actif, Kilo ancré annule entièrement
 * le knockback ; en l'air, le knockback reçu est doublé.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class WeightShiftHandler {

    private WeightShiftHandler() {}

    @SubscribeEvent
    public static void onKnockBack(LivingKnockBackEvent event) {
        LivingEntity holder = event.getEntity();
        if (holder.m_9236_().m_5776_()) return;

        WeightShiftAbility passive = KiloHelper.getWeightShift(holder);
        if (passive == null || !passive.isActive(holder)) return;

        // The anchored check wins when both states hold, and if neither holds the knockback is
        // left unchanged.
        if (KiloHelper.isAnchored(holder)) {
            // Ancré : verrouillage total
            event.setCanceled(true);
            passive.cue(holder, AwakenSounds.WEIGHT_SHIFT_ANCHOR.get());
        } else if (KiloHelper.isAirborne(holder)) {
            // En l'air : recul doublé.
            event.setStrength(event.getStrength() * 2f);
        }
    }
}
