/*
 * Forces the camera roll to zero each time camera angles are computed while the local player
 * passes EffectsHelper.isInvulnerable, overriding any roll that listeners running earlier had set.
 */
package com.garrezo.awakenawakennomi.events.client.effects;

import com.garrezo.awakenawakennomi.util.EffectsHelper;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "awakenawakennomi", value = Dist.CLIENT)
public class InvulnerableEffectsEvents {

    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.m_91087_();

        // The player field is checked for null before the effect check can read it.
        if (mc.f_91074_ != null && EffectsHelper.isInvulnerable(mc.f_91074_)) {
            event.setRoll(0.0f);
        }
    }

}
