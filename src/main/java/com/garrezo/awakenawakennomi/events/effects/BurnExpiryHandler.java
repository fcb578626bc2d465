package com.garrezo.awakenawakennomi.events.effects;

import com.garrezo.awakenawakennomi.effects.FrictionEffect;
import com.garrezo.awakenawakennomi.effects.InfernoEffect;
import com.garrezo.awakenawakennomi.effects.MagmaBurnEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Plays the extinguish sound whenever a burning effect wears off.
 * <p>
 * Each burn effect class declares its own extinguish sound via a
 * {@code playExtinguishSound(LivingEntity)} method; this handler simply
 * dispatches to the right one based on the expired effect's type.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class BurnExpiryHandler {

    /**
     * Holds only static event handlers and is never instantiated.
     */
    private BurnExpiryHandler() {}

    /**
     * Fires when an effect runs out its duration; an effect removed in some other way does not
     * reach this handler.
     */
    @SubscribeEvent
    public static void onEffectExpired(MobEffectEvent.Expired event) {
        // The effect instance can be null on this event, so return before reading its type.
        if (event.getEffectInstance() == null) {
            return;
        }
        LivingEntity entity = event.getEntity();
        MobEffect effect = event.getEffectInstance().m_19544_();

        // Only these three burn effects play a sound on expiry; any other expired effect is
        // ignored.
        if (effect instanceof InfernoEffect inferno) {
            inferno.playExtinguishSound(entity);
        } else if (effect instanceof FrictionEffect friction) {
            friction.playExtinguishSound(entity);
        } else if (effect instanceof MagmaBurnEffect magma) {
            magma.playExtinguishSound(entity);
        }
    }
}
