/*
 * Mutes client audio while the local player has the total isolation effect. The tick handler acts
 * only for the local player and periodically stops all sounds already playing. The sound handler
 * drops each newly played sound that lies within 30 of the player's block position by nulling it.
 */
package com.garrezo.awakenawakennomi.events.client.effects;

import com.garrezo.awakenawakennomi.init.AwakenEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "awakenawakennomi", value = Dist.CLIENT)
public class TotalIsolationEvents {

    @SubscribeEvent
    public static void onLivingUpdate(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        Minecraft mc = Minecraft.m_91087_();
        // Tick events fire for every living entity, so every entity except the local player is
        // ignored.
        if (mc.f_91074_ == null || entity != mc.f_91074_) return;

        // Stop all playing sounds once per second while the local player is isolated
        if (entity.m_21023_(AwakenEffects.TOTAL_ISOLATION.get())
                && entity.m_9236_().f_46443_
                && (entity.f_19797_ % 20 == 0)) {
            Minecraft.m_91087_().m_91106_().m_120407_();
        }
    }

    @SubscribeEvent
    public static void onSoundPlayed(PlaySoundEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        SoundInstance sound = event.getSound();
        if (sound == null || mc.f_91074_ == null) return;

        // The sound's double coordinates are turned into a block position for the distance check.
        BlockPos soundPos = BlockPos.m_274561_(sound.m_7772_(), sound.m_7780_(), sound.m_7778_());

        if (mc.f_91074_.m_21023_(AwakenEffects.TOTAL_ISOLATION.get())
                && soundPos.m_123314_(mc.f_91074_.m_20183_(), 30.0D)) {
            // A null sound in this event is not played, so nearby sounds are silenced before they
            // start.
            event.setSound(null);
        }
    }
}
