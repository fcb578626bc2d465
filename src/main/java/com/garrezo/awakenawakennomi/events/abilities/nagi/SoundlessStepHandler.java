package com.garrezo.awakenawakennomi.events.abilities.nagi;

import com.garrezo.awakenawakennomi.abilities.naginaginomi.NagiHelper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * <b>Soundless Step.</b> While it is active, mobs cannot pick its user as their new target, unless
 * the user was the last one to hurt them.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class SoundlessStepHandler {

    private SoundlessStepHandler() {
    }


    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        LivingEntity newTarget = event.getNewTarget();
        // A null new target means no one is being picked, so there is nothing to block.
        if (newTarget == null || newTarget.m_9236_().m_5776_()) // server side only
            return;

        // A mob may still turn on whoever last hurt it.
        if (event.getEntity().m_21188_() == newTarget)
            return;

        // Only the new target's own state counts; the mob's state is never checked.
        if (NagiHelper.isSoundlessStepActive(newTarget)) {
            event.setCanceled(true);
        }
    }


}
