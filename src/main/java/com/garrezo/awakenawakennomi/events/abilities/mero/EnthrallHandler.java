package com.garrezo.awakenawakennomi.events.abilities.mero;

import com.garrezo.awakenawakennomi.abilities.meromeronomi.MeroHelper;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cancels attacks by an entity enthralled by its target and blocks enthralled mobs from targeting
 * the one they are enthralled by.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class EnthrallHandler {

    private EnthrallHandler() {
    }

    /**
     * Enthrall: an attacker enthralled by its target cannot hurt it. The attack is cancelled and a
     * few particles are shown above the attacker.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity target = event.getEntity();
        // Runs at HIGHEST priority, so an attack another listener has already cancelled is left
        // alone and gets no particles.
        if (target.m_9236_().m_5776_() || event.isCanceled()) {
            return;
        }
        // Damage without a living causer, and self-inflicted damage, are never refused.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker) || attacker == target) {
            return;
        }
        // Argument order matters: the attacker is tested as enthralled by the target, not the
        // other way round.
        if (!MeroHelper.isEnthralledBy(attacker, target)) {
            return;
        }

        // The attack is refused before it lands.
        event.setCanceled(true);

        if (target.m_9236_() instanceof ServerLevel level) {
            // Two particles spread 0.3, 0.2, 0.3 with zero speed, placed 0.5 above the attacker's
            // m_20188_ height.
            level.m_8767_(ParticleTypes.f_123750_, attacker.m_20185_(), attacker.m_20188_() + 0.5, attacker.m_20189_(), 2, 0.3, 0.2, 0.3, 0.0);
        }
    }

    /** An enthralled mob never picks the one who enthralled it as its new target. */
    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        LivingEntity mob = event.getEntity();
        LivingEntity newTarget = event.getNewTarget();
        // A null new target never involves the enthraller, so it is never blocked.
        if (mob.m_9236_().m_5776_() || newTarget == null) {
            return;
        }
        // Only this one target is refused; the mob may still choose any other.
        if (MeroHelper.isEnthralledBy(mob, newTarget)) {
            event.setCanceled(true);
        }
    }


}
