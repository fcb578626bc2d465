package com.garrezo.awakenawakennomi.events.abilities.sara;

import com.garrezo.awakenawakennomi.abilities.sarasaranomi.axolotl.AwakenAxolotlHelper;
import com.garrezo.awakenawakennomi.abilities.sarasaranomi.axolotl.ToxicReserveAbility;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Runs <em>Toxic Reserve</em>: healing the holder actually receives is stored in the reserve, as long as the
 * reserve isn't full, the ability can be used and one of the awakened forms is active.
 *
 * <p>Healing is read at {@link EventPriority#LOWEST LOWEST} priority, after the other heal handlers, and only
 * the part that fits below the holder's maximum health counts.</p>
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class ToxicReserveHandler {

    private ToxicReserveHandler() { }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingHeal(LivingHealEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // Only healing that fits below the cap counts. With a cap of 20, a current value of 18 and
        // a heal of 5, 2 is stored. Nothing happens when the entity is already at the cap.
        float healed = Math.min(event.getAmount(), entity.m_21233_() - entity.m_21223_());
        if (healed <= 0.0F) {
            return;
        }

        // Nothing is stored once the reserve is full.
        ToxicReserveAbility reserve = AwakenAxolotlHelper.getToxicReserve(entity);
        // The full check only blocks at 100 or more. A reserve at 97 still passes the whole healed
        // amount to store.
        if (reserve == null || reserve.getValue() >= 100.0F) {
            return;
        }

        if (reserve.canUse(entity).isFail()) {
            return;
        }
        if (AwakenAxolotlHelper.EITHER_AWAKEN_FORM.canUse(entity, reserve).isFail()) {
            return;
        }

        // The heal event is left unchanged, so the entity is still healed as well.
        reserve.store(entity, healed);
    }
}
