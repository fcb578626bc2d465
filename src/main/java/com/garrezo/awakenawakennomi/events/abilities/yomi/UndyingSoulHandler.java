package com.garrezo.awakenawakennomi.events.abilities.yomi;

import com.garrezo.awakenawakennomi.abilities.yomiyominomi.UndyingSoulAbility;
import com.garrezo.awakenawakennomi.abilities.yomiyominomi.YomiHelper;
import com.garrezo.awakenawakennomi.init.AwakenEffects;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Last-stand save for {@link UndyingSoulAbility}.
 *
 * <p>At {@link EventPriority#HIGHEST} of {@link LivingDeathEvent}, death is cancelled when the
 * passive is usable and manages to hold on.
 *
 * <p>{@link #onLivingHurt} runs at {@link EventPriority#LOWEST}: hits dealt by an attacker under
 * Soul Unbound freeze the target on the next server tick, if it is still alive then.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class UndyingSoulHandler {

    /**
     * Length of the freeze in ticks: 60 ticks is 3 seconds at 20 ticks per second.
     */
    private static final int FREEZE_TICKS = 60;

    private UndyingSoulHandler() {
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDeath(LivingDeathEvent evt) {
        LivingEntity holder = evt.getEntity();
        // If a listener has already cancelled this death, it is left alone so tryHoldOn is not
        // spent on a death that is already prevented.
        if (holder.m_9236_().m_5776_() || evt.isCanceled()) {
            return;
        }
        if (evt.getSource().m_269533_(DamageTypeTags.f_268738_)) {
            return;
        }

        UndyingSoulAbility passive = YomiHelper.getUndyingSoul(holder);
        if (passive == null
                || passive.canUse(holder).isFail()) {
            return;
        }

        // Death is cancelled only when tryHoldOn returns true. A passive that is usable but fails
        // to hold on still lets the death go ahead.
        if (passive.tryHoldOn(holder)) {
            evt.setCanceled(true);
        }
    }

    /**
     * This listener does not set receiveCanceled, so hits cancelled by earlier listeners never
     * reach it.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingHurt(LivingHurtEvent evt) {
        LivingEntity target = evt.getEntity();
        if (target.m_9236_().m_5776_()) {
            return;
        }
        // Self-inflicted damage never freezes, even under Soul Unbound.
        if (!(evt.getSource().m_7639_() instanceof LivingEntity attacker) || attacker == target) {
            return;
        }
        if (!attacker.m_21023_(AwakenEffects.SOUL_UNBOUND.get())) {
            return;
        }
        // A target that is already frozen is skipped, so repeated hits neither stack nor refresh
        // the freeze.
        if (target.m_21023_(ModEffects.FROZEN.get())) {
            return;
        }
        // The freeze is applied on the next server tick, only if the target is still alive.
        MinecraftServer server = target.m_20194_();
        if (server == null) {
            return;
        }
        // The task is scheduled for the tick after the current one. If this hit kills the target,
        // the alive check then fails and no effect is applied.
        server.m_6937_(new TickTask(server.m_129921_() + 1, () -> {
            if (target.m_6084_()) {
                target.m_7292_(new MobEffectInstance(ModEffects.FROZEN.get(), FREEZE_TICKS, 0, false, true, true));
            }
        }));
    }
}
