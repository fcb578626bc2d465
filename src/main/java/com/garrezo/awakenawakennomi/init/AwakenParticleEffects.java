/*
 * Declares the mod's Glittering particle effect through AwakenRegistry. Calling register attaches
 * AwakenRegistry.PARTICLE_EFFECTS to the mod event bus, and GLITTERING is already queued by then
 * because static fields initialize first.
 */
package com.garrezo.awakenawakennomi.init;

import com.garrezo.awakenawakennomi.particles.effects.GlitteringParticleEffect;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

public class AwakenParticleEffects
{
    public static final RegistryObject<ParticleEffect<?>> GLITTERING = AwakenRegistry.registerParticleEffect("Glittering", GlitteringParticleEffect::new);

    public static void register(IEventBus eventBus)
    {
        AwakenRegistry.PARTICLE_EFFECTS.register(eventBus);
    }
}
