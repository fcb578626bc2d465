/*
 * Queues a Gura aftershock through GuraHelper whenever a hurt event gets past every earlier
 * listener, its source entity is living, and its damage source handler carries one of six Gura
 * ability cores. Both the attacker and the hurt entity are handed over, so GuraHelper decides what
 * the aftershock does. A second listener calls GuraHelper.clear when the server stops, which ends
 * the state reached through queueAftershock.
 */
package com.garrezo.awakenawakennomi.events.abilities.gura;

import com.garrezo.awakenawakennomi.abilities.guraguranomi.FunshinAbility;
import com.garrezo.awakenawakennomi.abilities.guraguranomi.GuraHelper;
import com.garrezo.awakenawakennomi.abilities.guraguranomi.TenchiHokaiAbility;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.abilities.gura.GekishinAbility;
import xyz.pixelatedw.mineminenomi.abilities.gura.KabutowariAbility;
import xyz.pixelatedw.mineminenomi.abilities.gura.ShimaYurashiAbility;
import xyz.pixelatedw.mineminenomi.abilities.gura.ShingenNoIchigekiAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;

/**
 * Gura Gura no Mi aftershock: whenever a living attacker hurts a target with
 * one of the Gura blows, an aftershock on that target is queued through
 * {@link GuraHelper#queueAftershock}.
 *
 * Hooks {@link LivingHurtEvent} at {@link EventPriority#LOWEST}; cancelled
 * events are skipped.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class AftershockHandler {

    private AftershockHandler() {
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        // This listener runs at LOWEST priority, so a cancel set by any earlier listener stops the
        // aftershock here.
        if (event.isCanceled() || event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) {
            return;
        }

        // A source can have no handler, and then it cannot count as a Gura blow.
        IDamageSourceHandler handler = IDamageSourceHandler.getHandler(event.getSource());
        if (handler == null || !isGuraBlow(handler)) {
            return;
        }

        GuraHelper.queueAftershock(attacker, event.getEntity());
    }

    /**
     * A single matching core is enough. The order of the checks only changes how soon the check
     * stops.
     */
    private static boolean isGuraBlow(IDamageSourceHandler handler) {
        return handler.hasAbility((AbilityCore) GekishinAbility.INSTANCE.get())
                || handler.hasAbility((AbilityCore) ShingenNoIchigekiAbility.INSTANCE.get())
                || handler.hasAbility((AbilityCore) ShimaYurashiAbility.INSTANCE.get())
                || handler.hasAbility((AbilityCore) KabutowariAbility.INSTANCE.get())
                || handler.hasAbility((AbilityCore) TenchiHokaiAbility.INSTANCE.get())
                || handler.hasAbility((AbilityCore) FunshinAbility.INSTANCE.get());
    }

    /**
     * Resets GuraHelper once the server has fully stopped, so nothing queued by onLivingHurt is
     * kept for a later server run.
     */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        GuraHelper.clear();
    }
}
