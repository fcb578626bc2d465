/*
 * Stacks Doku Poison when a virulent source re-applies it, and runs the venom-zone pulse on a
 * fixed tick schedule. onEffectAdded edits the incoming effect instance through the base mod's
 * mixin setters rather than replacing it. onLevelTick hands the pulse to DokuAwakenHelper, and
 * onServerStopped calls DokuAwakenHelper.clear when the server stops.
 */
package com.garrezo.awakenawakennomi.events.abilities.doku;

import com.garrezo.awakenawakennomi.abilities.dokudokunomi.DokuAwakenHelper;
import com.garrezo.awakenawakennomi.init.AwakenSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.mixins.IMobEffectInstanceMixin;

/**
 * Drives Virulence: a new dose of Doku Poison on a target that already has it, when it
 * comes from a virulent source, raises the amplifier by one up to a cap of 4 and keeps
 * the longer duration. Venom zones are pulsed once every second.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class VirulenceHandler {

    private VirulenceHandler() {
    }

    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        LivingEntity target = event.getEntity();
        if (target.m_9236_().m_5776_()) {
            return;
        }

        MobEffectInstance oldInstance = event.getOldEffectInstance();
        MobEffectInstance instance = event.getEffectInstance();
        // A null old instance means the target had no effect before this one, so a first dose is
        // left unchanged, as is any effect other than Doku Poison.
        if (oldInstance == null || instance == null
                || instance.m_19544_() != ModEffects.DOKU_POISON.get()) {
            return;
        }
        // A re-application whose source findVirulentSource does not resolve keeps its normal
        // amplifier and duration.
        if (DokuAwakenHelper.findVirulentSource(target, event.getEffectSource()) == null) {
            return;
        }

        // Example: old amplifier 2 and new amplifier 0 give 2 + 1 = 3. An old amplifier of 4 gives
        // 5, which is clamped back to 4.
        int newAmplifier = Math.min(4,
                Math.max(oldInstance.m_19564_(), instance.m_19564_()) + 1);
        IMobEffectInstanceMixin mixin = (IMobEffectInstanceMixin) instance;
        mixin.setAmplifier(newAmplifier);
        // The longer duration wins, so a short fresh dose never cuts down a long-running one.
        mixin.setDuration(Math.max(oldInstance.m_19557_(), instance.m_19557_()));

        // Feedback plays only when the level actually rose, so doses at the cap stay silent.
        // Particles grow 3 per level (amplifier 3 gives 15) and the pitch rises by 0.1 per level.
        if (newAmplifier > oldInstance.m_19564_()
                && target.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123771_, target.m_20185_(),
                    target.m_20227_(0.6), target.m_20189_(),
                    6 + newAmplifier * 3, 0.35, 0.5, 0.35, 0.02);
            level.m_5594_(null, target.m_20183_(), (SoundEvent) AwakenSounds.VIRULENCE.get(),
                    SoundSource.PLAYERS, 1.0F, 0.8F + newAmplifier * 0.1F);
        }
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Only the END phase on a server level passes, so each server level pulses at most once
        // per tick.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) {
            return;
        }
        // Game time modulo 20 lets one tick in every 20 through.
        if (level.m_46467_() % 20L != 0L) {
            return;
        }
        DokuAwakenHelper.pulseVenomZones(level);
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        DokuAwakenHelper.clear();
    }
}
