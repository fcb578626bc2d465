/*
 * Drops one AwakenItems.CANDY when a living entity dies either with the CANDY_TRANSMUTATION effect
 * or from a source whose m_7640_() is a CandyTransmutationProjectile, using the same checks as the
 * cake handler.
 */
package com.garrezo.awakenawakennomi.events.effects;

import com.garrezo.awakenawakennomi.entities.projectiles.pero.CandyTransmutationProjectile;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenItems;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "awakenawakennomi",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class CandyDropHandler {

    @SubscribeEvent
    public static void onEntityDeath(LivingDeathEvent event) {

        LivingEntity entity = event.getEntity();
        // Nothing happens for a null entity or when the f_46443_ flag of m_9236_() is true.
        if (entity == null || entity.m_9236_().f_46443_)
            return;

        boolean shouldDropCandy = false;
        if (entity.m_21023_(AwakenEffects.CANDY_TRANSMUTATION.get())) {
            // Reached only when the effect check failed, so a single death never yields two
            // candies.
            shouldDropCandy = true;
        } else if (event.getSource().m_7640_() instanceof CandyTransmutationProjectile) {
            // Also drop the candy when killed directly by a CandyTransmutationProjectile.
            shouldDropCandy = true;
        }
        if (shouldDropCandy) {
            // AwakenItems.CANDY is resolved with get() only when a drop happens, not when this
            // class loads.
            ItemStack candyStack = new ItemStack(AwakenItems.CANDY.get(), 1);
            ItemEntity candyItem = new ItemEntity(entity.m_9236_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), candyStack);
            entity.m_9236_().m_7967_(candyItem);
        }
    }
}
