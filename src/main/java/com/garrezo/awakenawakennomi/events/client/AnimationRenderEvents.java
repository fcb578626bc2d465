package com.garrezo.awakenawakennomi.events.client;

import com.garrezo.awakenawakennomi.client.AnimationRenderTracker;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "awakenawakennomi", value = Dist.CLIENT)
public final class AnimationRenderEvents {

    /**
     * Clears the entity's no-armor marker AFTER its render call, so the
     * transient state doesn't leak across entities or frames.
     */
    @SubscribeEvent
    public static void onRenderLivingPost(RenderLivingEvent.Post<LivingEntity, ?> event) {
        // The marker lasts only until the entity's next Post render, so it must be set again
        // before each render that should hide armor.
        AnimationRenderTracker.clearNoArmor(event.getEntity().m_20148_());
    }

}
