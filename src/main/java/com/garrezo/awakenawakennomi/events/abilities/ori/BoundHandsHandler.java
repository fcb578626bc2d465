package com.garrezo.awakenawakennomi.events.abilities.ori;

import com.garrezo.awakenawakennomi.abilities.oriorinomi.OriHelper;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * <b>Bound Hands.</b> An entity under the Bind effect that is near a Bound Hands holder cannot use
 * or right-click items.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class BoundHandsHandler {

    private BoundHandsHandler() {
    }

    @SubscribeEvent
    public static void onUseStart(LivingEntityUseItemEvent.Start event) {
        // The sound cue plays once, when use starts.
        if (isBlocked(event.getEntity(), true)) {
            event.setCanceled(true);
        }
    }

    // Item use that is already in progress is cut here.
    @SubscribeEvent
    public static void onUseTick(LivingEntityUseItemEvent.Tick event) {
        // cue is false here so the sound does not repeat on every tick of an ongoing use.
        if (isBlocked(event.getEntity(), false)) {
            event.setCanceled(true);
        }
    }

    // Also covers right-click actions that never start an item use.
    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (isBlocked(event.getEntity(), true)) {
            event.setCanceled(true);
            // FAIL is reported as the result, so the click counts as refused rather than ignored.
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    /**
     * Returns true when the entity's item use must be refused. cue decides whether a bound player
     * hears the sound. Entities without BIND, or not near a holder, are never blocked.
     */
    private static boolean isBlocked(LivingEntity entity, boolean cue) {
        if (entity.m_9236_().m_5776_() || !entity.m_21023_(ModEffects.BIND.get())) return false;
        // The restraint only holds near a Bound Hands holder.
        if (!OriHelper.isNearBoundHandsHolder(entity)) return false;
        // Sound cue for the bound player.
        if (cue && entity instanceof Player player) {
            // Played at volume 1.0 and pitch 0.8, only to players; other bound entities are
            // blocked silently.
            player.m_6330_(SoundEvents.f_11745_, SoundSource.PLAYERS, 1.0f, 0.8f);
        }
        return true;
    }
}
