package com.garrezo.awakenawakennomi.events.abilities.gomu;

import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuGomuNoSekaiAbility;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Rubber Ground's landing cancel, run at {@link EventPriority#HIGHEST}: when Sekai
 * handles the landing, the fall distance and damage multiplier are set to zero.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public final class RubberGroundHandler {

    private RubberGroundHandler() {}

    /**
     * Highest priority zeroes the distance and multiplier before lower-priority fall listeners see
     * them.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRubberLanding(LivingFallEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity == null || entity.m_9236_().m_5776_()) { return; }
        // Sekai decides from the unmodified distance, and the fall is zeroed only when it returns
        // true.
        if (GomuGomuNoSekaiAbility.onLanding(entity, event.getDistance())) {
            event.setDistance(0.0F);
            event.setDamageMultiplier(0.0F);
        }
    }
}
