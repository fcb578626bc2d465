/*
 * On each living death, spawns a one-item stack of Items.f_42502_ at the dying entity when the
 * entity has the CAKE_TRANSMUTATION effect or the source's m_7640_() is a
 * CakeTransmutationProjectile.
 */
package com.garrezo.awakenawakennomi.events.effects;

import com.garrezo.awakenawakennomi.entities.projectiles.kuku.CakeTransmutationProjectile;
import com.garrezo.awakenawakennomi.init.AwakenEffects;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "awakenawakennomi",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class CakeDropHandler {

    @SubscribeEvent
    public static void onEntityDeath(LivingDeathEvent event) {

        LivingEntity entity = event.getEntity();
        // Returns early for a null entity or when the f_46443_ flag of its m_9236_() is set, so
        // the stack is only spawned while that flag is false.
        if (entity == null || entity.m_9236_().f_46443_)
            return;

        boolean shouldDropCake = false;
        if (entity.m_21023_(AwakenEffects.CAKE_TRANSMUTATION.get())) {
            // The else-if with a single flag means an entity matching both conditions still drops
            // one stack, not two.
            shouldDropCake = true;
        } else if (event.getSource().m_7640_() instanceof CakeTransmutationProjectile) {
            // Also drop the cake when killed directly by a CakeTransmutationProjectile.
            shouldDropCake = true;
        }
        if (shouldDropCake) {
            ItemStack cakeStack = new ItemStack(Items.f_42502_, 1);
            // The m_20185_, m_20186_ and m_20189_ values become the ItemEntity's position, so the
            // stack appears where the entity died.
            ItemEntity cakeItem = new ItemEntity(entity.m_9236_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), cakeStack);
            entity.m_9236_().m_7967_(cakeItem);
        }
    }
}
