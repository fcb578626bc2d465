/*
 * Redirects attacks on a sheltered entity onto its buddha. The victim's event is cancelled, and
 * the same source and amount are dealt to the buddha. The damage the buddha actually took is then
 * passed to its active SanctuaryAbility. Shelter state lives in AwakenDaibutsuHelper and is
 * cleared when the server stops.
 */
package com.garrezo.awakenawakennomi.events.abilities.daibutsu;

import com.garrezo.awakenawakennomi.abilities.hitohitonomi.daibutsu.AwakenDaibutsuHelper;
import com.garrezo.awakenawakennomi.abilities.hitohitonomi.daibutsu.SanctuaryAbility;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class SanctuaryHandler {

	private SanctuaryHandler() {
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onLivingAttack(LivingAttackEvent event) {
		// isIntercepting is true while the redirected hit runs, so the attack event that hit fires
		// on the buddha returns here instead of being redirected again.
		if (AwakenDaibutsuHelper.noSanctuaryOpen() || AwakenDaibutsuHelper.isIntercepting()) {
			return;
		}

		LivingEntity victim = event.getEntity();
		if (victim.m_9236_().m_5776_() || event.isCanceled()) {
			return;
		}
		if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) {
			return;
		}

		LivingEntity buddha = AwakenDaibutsuHelper.shelterOf(victim);
		// Hits dealt by the buddha itself stay on the victim.
		if (buddha == null || buddha == attacker) {
			return;
		}

		SanctuaryAbility vow = AwakenDaibutsuHelper.getActiveSanctuary(buddha);
		if (vow == null) {
			return;
		}

		// Redirect the hit from the sheltered victim onto the buddha
		event.setCanceled(true);
		float combined = buddha.m_21223_() + buddha.m_6103_();

		// The flag is reset in finally, so a throwing hurt call cannot leave it stuck on and block
		// every later redirect.
		AwakenDaibutsuHelper.setIntercepting(true);
		try {
			buddha.f_20916_ = 0;
			buddha.f_19802_ = 0;
			buddha.m_6469_(event.getSource(), event.getAmount());
		} finally {
			AwakenDaibutsuHelper.setIntercepting(false);
		}

		// taken measures both m_21223_ and m_6103_: a combined 30 dropping to 22 reports 8,
		// regardless of the raw amount.
		float taken = combined - (buddha.m_21223_() + buddha.m_6103_());
		vow.onIntercepted(buddha, victim, taken);
	}

	@SubscribeEvent
	public static void onServerStopped(ServerStoppedEvent event) {
		AwakenDaibutsuHelper.clear();
	}
}
