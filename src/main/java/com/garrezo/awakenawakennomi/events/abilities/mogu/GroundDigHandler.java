/*
 * Spares entities that carry a GroundDig effect from one damage source, the one returned by
 * m_269318_ on the entity's damage sources. The attack and hurt events run the same check. Other
 * sources pass untouched, and an entity without the effect takes the hit normally. Otherwise the
 * event is cancelled, and when the level's f_46443_ flag is set, f_20916_ and f_20917_ are reset
 * to zero.
 */
package com.garrezo.awakenawakennomi.events.abilities.mogu;

import com.garrezo.awakenawakennomi.effects.GroundDigEffect;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class GroundDigHandler {

    private GroundDigHandler() {
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity != null && entity.m_9236_() != null) {
            if (!event.getSource().equals(entity.m_269291_().m_269318_())) {
                return;
            } else {
                // The helper returns true when no GroundDig effect is present, so this exits for
                // entities without it.
                if (hasAnyGroundDigEffect(entity)) {
                    return;
                }
                event.setCanceled(true);
                if (entity.m_9236_().f_46443_) {
                    entity.f_20916_ = 0;
                    entity.f_20917_ = 0;
                }
                return;
            }
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity != null && entity.m_9236_() != null) {
            if (!event.getSource().equals(entity.m_269291_().m_269318_())) {
                return;
            } else {
                if (hasAnyGroundDigEffect(entity)) {
                    return;
                }
                // The amount is zeroed as well as cancelled, so a listener that still receives
                // cancelled events sees no damage.
                event.setAmount(0.0F);
                event.setCanceled(true);
                if (entity.m_9236_().f_46443_) {
                    entity.f_20916_ = 0;
                    entity.f_20917_ = 0;
                }
                return;
            }
        }
    }

    // Returns false when a GroundDig effect is active, true when there is none.
    private static boolean hasAnyGroundDigEffect(LivingEntity entity) {
        // Any instance whose effect is a GroundDigEffect or a subclass ends the scan, and null
        // entries are skipped.
        for (MobEffectInstance inst : entity.m_21220_()) {
            if (inst != null && inst.m_19544_() instanceof GroundDigEffect) {
                return false;
            }
        }
        return true;
    }


}
