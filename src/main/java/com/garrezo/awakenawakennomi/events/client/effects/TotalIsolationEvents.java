package com.garrezo.awakenawakennomi.events.client.effects;

import com.garrezo.awakenawakennomi.init.AwakenEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.Effect;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "awakenawakennomi", value = Dist.CLIENT)
public class TotalIsolationEvents {

    @SubscribeEvent
    public static void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        LivingEntity entity = event.getEntityLiving();
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || entity != mc.field_71439_g) return;

        // Stop all playing sounds once per second while the local player is isolated
        if (entity.func_70644_a((Effect) AwakenEffects.TOTAL_ISOLATION.get())
                && entity.field_70170_p.field_72995_K
                && (entity.field_70173_aa % 20 == 0)) {
            Minecraft.func_71410_x().func_147118_V().func_147690_c();
        }
    }

    @SubscribeEvent
    public static void onSoundPlayed(PlaySoundEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null) return;

        BlockPos soundPos = new BlockPos(event.getSound().func_147649_g(), event.getSound().func_147654_h(), event.getSound().func_147651_i());

        if (mc.field_71439_g.func_70644_a((Effect) AwakenEffects.TOTAL_ISOLATION.get())
                && soundPos.func_218141_a(mc.field_71439_g.func_233580_cy_(), 30.0D)) {
            event.setResultSound(null);
        }
    }
}
