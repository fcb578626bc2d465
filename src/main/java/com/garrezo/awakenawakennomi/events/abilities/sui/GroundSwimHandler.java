/*
 * Blocks one particular damage source, taken from the entity's own damage sources, for entities
 * that carry a GroundSwimEffect. The same check runs twice: once when the attack event fires,
 * which cancels it, and again when the hurt event fires, which cancels it and zeroes the amount.
 * Every other damage source, and every entity without the effect, is left alone.
 */
package com.garrezo.awakenawakennomi.events.abilities.sui;

import com.garrezo.awakenawakennomi.effects.GroundSwimEffect;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class GroundSwimHandler {

    private GroundSwimHandler() {
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity entity = event.getEntity();

        if (entity == null || entity.m_9236_() == null)
            return;

        DamageSource source = event.getSource();
        // Any other damage source leaves the event untouched.
        if (!source.equals(entity.m_269291_().m_269318_())) {
            return;
        }


        // The helper returns true when no ground swim effect is present, so only entities that
        // have one go on to the cancel.
        if (hasAnyGroundSwimEffect(entity)) {
            return;
        }

        event.setCanceled(true);

        if (entity.m_9236_().f_46443_) {
            entity.f_20916_ = 0;
            entity.f_20917_ = 0;
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();

        if (entity == null || entity.m_9236_() == null)
            return;

        DamageSource source = event.getSource();
        if (!source.equals(entity.m_269291_().m_269318_())) {
            return;
        }

        if (hasAnyGroundSwimEffect(entity)) {
            return;
        }

        // Zeroing the amount as well as cancelling drops the damage even if the attack stage did
        // not stop it.
        event.setAmount(0);
        event.setCanceled(true);

        if (entity.m_9236_().f_46443_) {
            entity.f_20916_ = 0;
            entity.f_20917_ = 0;
        }
    }

    /** Returns {@code false} when the entity has a ground swim effect and {@code true} when it has none. */
    private static boolean hasAnyGroundSwimEffect(LivingEntity entity) {
        // The first effect whose type is a GroundSwimEffect, subclasses included, ends the scan.
        for (MobEffectInstance inst : entity.m_21220_()) {
            if (inst != null && inst.m_19544_() instanceof GroundSwimEffect) {
                return false;
            }
        }
        return true;
    }
}
