package com.garrezo.awakenawakennomi.events.abilities.hiso;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.awakenawakennomi.abilities.hisohisonomi.EavesdropAbility;
import com.garrezo.awakenawakennomi.abilities.hisohisonomi.HisoHelper;
import com.garrezo.awakenawakennomi.init.AwakenSounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.events.ability.AbilityUseEvent;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;

/**
 * Eavesdrop: when a non-silenced entity uses a non-passive ability, every
 * non-silenced player within 24 blocks that counts the user as an enemy and
 * has a usable Eavesdrop passive is cued. The user receives an effect for 8
 * seconds, and the listener receives a short effect and hears the cue sound.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class EavesdropHandler {

    private EavesdropHandler() {
    }

    @SubscribeEvent
    public static void onAbilityUsed(AbilityUseEvent.Post event) {
        LivingEntity user = event.getEntity();

        if (user.m_9236_().m_5776_()) {
            return;
        }

        // only non-passive abilities act as cues
        IAbility ability = event.getAbility();
        // A null ability is ignored like a passive one.
        if (ability == null || ability.getCore().getType() == AbilityType.PASSIVE) {
            return;
        }

        if (AkumaStates.silenced(user)) {
            return;
        }

        // The box query below is a cube 24 blocks out on each side. Comparing squared distance
        // with 24 * 24 = 576 trims its corners to a 24-block sphere.
        double radiusSq = 24 * 24d;
        for (Player listener : user.m_9236_().m_45976_(Player.class, user.m_20191_().m_82400_(24.0))) {
            // The user never cues itself.
            if (listener == user || listener.m_20280_(user) > radiusSq) {
                continue;
            }

            if (AkumaStates.silenced(listener)) {
                continue;
            }

            // Tested from the listener's side: the user must be among the listener's enemy
            // factions.
            if (!ModEntityPredicates.getEnemyFactions(listener).test(user)) {
                continue;
            }

            EavesdropAbility passive = HisoHelper.getEavesdrop(listener);
            if (passive == null || passive.canUse(listener).isFail()) {
                continue;
            }

            // Applied once per qualifying listener, so several listeners reapply the same 160-tick
            // (8 s) effect.
            user.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 160, 0, false, false));

            // 60 ticks (3 s) at amplifier 1. Only the last flag is true.
            listener.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 60, 1, false, false, true));
            listener.m_6330_((SoundEvent) AwakenSounds.EAVESDROP_CUE.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
        }
    }
}
