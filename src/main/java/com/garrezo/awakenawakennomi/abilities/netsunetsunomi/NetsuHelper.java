package com.garrezo.awakenawakennomi.abilities.netsunetsunomi;

import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Shared helpers for the Netsu Netsu no Mi awakening.
 */
public class NetsuHelper {

    /** Transparent red used as the zone color of the Netsu abilities. */
    public static final Color NETSU_COLOR = new Color(0xED, 0x18, 0x01, 75);

    /** Half transparent orange-red. */
    public static final Color MOLTEN_COLOR = new Color(1.0F, 0.45F, 0.05F, 0.5F);

    /** Maximum stacks of Inferno an entity can carry. */
    public static final int MAX_INFERNO_STACKS = 10;

    /**
     * 500 ticks, the floor that every addition builds on.
     */
    private static final int BASE_DURATION = 20 * 25;
    private static final int DURATION_PER_STACK = 20;
    /**
     * 1200 ticks. It caps only the top-up of an existing effect, not a fresh one.
     */
    private static final int MAX_DURATION = 20 * 60;

    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.NETSU_NETSU_NO_MI);
    }

    /**
     * Adds Inferno stacks to a target, capped at {@link #MAX_INFERNO_STACKS}. Each stack adds
     * {@link #DURATION_PER_STACK} ticks on top of at least {@link #BASE_DURATION}; when an
     * existing effect is reinforced the duration is capped at {@link #MAX_DURATION}.
     */
    public static void addInferno(LivingEntity target, int stacks) {
        // Nothing to do for a null target or a count of zero or less.
        if (target == null || stacks <= 0)
            return;

        MobEffectInstance current = target.m_21124_(AwakenEffects.INFERNO.get());
        MobEffectInstance stacked;
        if (current == null) {
            // The amplifier holds the stack count itself, so one stack gives amplifier 1. Example:
            // 5 stacks on a clean target give 500 + 100 = 600 ticks at amplifier 5.
            stacked = new MobEffectInstance(AwakenEffects.INFERNO.get(),
                    BASE_DURATION + DURATION_PER_STACK * stacks, Math.min(MAX_INFERNO_STACKS, stacks),
                    false, false, true);
        } else {
            int newAmp = Math.min(MAX_INFERNO_STACKS, current.m_19564_() + stacks);
            // Example: amplifier 8 with 300 ticks left plus 5 stacks gives amplifier 10 and
            // min(1200, 500 + 100) = 600 ticks.
            int newDur = Math.min(MAX_DURATION, Math.max(current.m_19557_(), BASE_DURATION) + DURATION_PER_STACK * stacks);
            stacked = new MobEffectInstance(AwakenEffects.INFERNO.get(), newDur, newAmp, false, false, true);
            // The old instance is removed first so the new amplifier and duration replace it
            // outright instead of being merged into it.
            target.m_21195_(AwakenEffects.INFERNO.get());
        }

        target.m_7292_(stacked);
        broadcast(target, stacked);
    }

    /** Removes Inferno stacks from a target, dropping the whole effect if it runs out. */
    public static void removeInferno(LivingEntity target, int stacks) {
        if (target == null)
            return;

        MobEffectInstance current = target.m_21124_(AwakenEffects.INFERNO.get());
        if (current == null)
            return;

        // Removing as many stacks as the amplifier, or more, leaves nothing, so the effect stays
        // removed.
        int stacksAfterRemove = current.m_19564_() - stacks;
        target.m_21195_(AwakenEffects.INFERNO.get());

        // Re-apply the remaining stacks with half the duration and sync them to clients
        if (stacksAfterRemove > 0) {
            // Example: amplifier 3 with 600 ticks, minus 2 stacks, comes back as amplifier 1 with
            // 300 ticks.
            MobEffectInstance remainingEffect = new MobEffectInstance(AwakenEffects.INFERNO.get(),
                    current.m_19557_() / 2, stacksAfterRemove,
                    false, false, true);
            target.m_7292_(remainingEffect);
            broadcast(target, remainingEffect);
        }
    }

    /**
     * Sends the update to players within 100 blocks in the target's dimension. Without a server
     * nothing is sent.
     */
    private static void broadcast(LivingEntity target, MobEffectInstance effect) {
        if (target.m_20194_() != null)
            target.m_20194_().m_6846_().m_11241_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    100.0, target.m_9236_().m_46472_(), new ClientboundUpdateMobEffectPacket(target.m_19879_(), effect));
    }

}
