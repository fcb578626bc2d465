/*
 * Checks each server-side attack on a holder of the Severed Grip passive and, for a blade blow
 * from a living direct attacker other than the holder, applies the effect and plays the sound at
 * the attacker.
 */
package com.garrezo.awakenawakennomi.events.abilities.bara;

import com.garrezo.awakenawakennomi.abilities.barabaranomi.BaraAwakenHelper;
import com.garrezo.awakenawakennomi.abilities.barabaranomi.SeveredGripAbility;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenSounds;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cuando un portador inmune a cortes recibe un golpe de hoja, el atacante
 * recibe Dismember Arm durante 100 ticks.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class SeveredGripHandler {

    private SeveredGripHandler() {}

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity holder = event.getEntity();
        if (holder.m_9236_().m_5776_()) return;
        // Uses the direct entity, so projectiles and other non-living hitters are ignored, and
        // self-inflicted attacks are skipped.
        if (!(event.getSource().m_7640_() instanceof LivingEntity attacker) || attacker == holder) return;
        // Ya perdió el brazo: no apliques otra capa.
        if (attacker.m_21023_(AwakenEffects.DISMEMBER_ARM.get())) return;
        // Severed Grip only counters blade blows.
        if (!BaraAwakenHelper.isBladeBlow(event.getSource(), attacker)) return;
        if (!BaraAwakenHelper.isSlashImmune(holder)) return;

        SeveredGripAbility passive = BaraAwakenHelper.getSeveredGrip(holder);
        // A missing or currently unusable passive gives no counter.
        if (passive == null || passive.canUse(holder).isFail()) return;

        // Amplifier 0 for 100 ticks, not ambient, no particles, icon shown; the earlier check
        // keeps a running effect from being reapplied or refreshed.
        attacker.m_7292_(new MobEffectInstance(AwakenEffects.DISMEMBER_ARM.get(), 100, 0, false, false, true));
        // Played through the holder's level but at the attacker's position, so nearby players hear
        // it where the blade struck.
        holder.m_9236_().m_5594_(null, attacker.m_20183_(), AwakenSounds.SEVERED_GRIP.get(), SoundSource.PLAYERS, 1.5F, 1.0F);
    }
}
