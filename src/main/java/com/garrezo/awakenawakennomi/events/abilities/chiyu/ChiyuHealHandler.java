/*
 * Adjusts heal events for living entities. A heal on an entity that ChiyuHelper reports as
 * overgrown is cancelled. Otherwise, any part of the heal beyond missingHealth is added to the
 * m_6103_ value, capped at 20. That extra is kept only when keepsOverflow finds the entity, or a
 * friendly player near it, holding a usable OverflowAbility.
 */
package com.garrezo.awakenawakennomi.events.abilities.chiyu;

import com.garrezo.awakenawakennomi.abilities.chiyuchiyunomi.ChiyuHelper;
import com.garrezo.awakenawakennomi.abilities.chiyuchiyunomi.OverflowAbility;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;

@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class ChiyuHealHandler {

    private ChiyuHealHandler() {}

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onLivingHeal(LivingHealEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;

        if (ChiyuHelper.isOvergrown(entity)) {
            event.setCanceled(true);
            return;
        }

        float healAmount = event.getAmount();
        float missingHealth = entity.m_21233_() - entity.m_21223_();
        // Example: a heal of 6 with missingHealth 2 gives overflow 4, while a heal of 1 with
        // missingHealth 3 gives -2 and adds nothing.
        float overflow = healAmount - missingHealth;

        // Healing beyond max health turns into absorption, capped at 20
        if (overflow <= 0 || entity.m_6103_() >= 20.0F) return;
        if (!keepsOverflow(entity)) return;
        // Math.min caps the sum, so 18 plus an overflow of 4 sets 20, not 22.
        entity.m_7911_(Math.min(20.0F, entity.m_6103_() + overflow));
    }

    private static boolean keepsOverflow(LivingEntity entity) {
        if (isActiveHolder(entity)) return true;
        // A nearby player grants the overflow only if it is not the entity itself, holds a usable
        // passive, and its friendly-faction predicate accepts the entity.
        for (Player player : entity.m_9236_().m_45976_(
                Player.class, entity.m_20191_().m_82400_(8.0D))) {
            if (player != entity && isActiveHolder(player)
                    && ModEntityPredicates.getFriendlyFactions(player).test(entity)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isActiveHolder(LivingEntity entity) {
        OverflowAbility passive = ChiyuHelper.getOverflow(entity);
        // Having the passive is not enough: canUse must also succeed, or the overflow is
        // discarded.
        return passive != null && passive.canUse(entity).isSuccess();
    }
}
