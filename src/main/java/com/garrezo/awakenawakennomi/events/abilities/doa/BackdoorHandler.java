/*
 * Reports to DoaAwakenHelper every hurt event in which a living attacker damages a different
 * living entity, passing both. The helper's state is cleared when the server stops.
 */
package com.garrezo.awakenawakennomi.events.abilities.doa;

import com.garrezo.awakenawakennomi.abilities.doadoanomi.DoaAwakenHelper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class BackdoorHandler {

	private BackdoorHandler() {
	}

	@SubscribeEvent
	public static void onLivingHurt(LivingHurtEvent event) {
		LivingEntity target = event.getEntity();
		if (target.m_9236_().m_5776_()) {
			return;
		}
		// Self-inflicted damage and sources with no living attacker are ignored.
		if (event.getSource().m_7639_() instanceof LivingEntity holder && holder != target) {
			DoaAwakenHelper.onHolderHit(holder, target);
		}
	}

	@SubscribeEvent
	public static void onServerStopped(ServerStoppedEvent event) {
		DoaAwakenHelper.clear();
	}
}
