/*
 * Declares two particle types, goe_sound and glittering, each carrying SimpleParticleData, and
 * connects them on the client to factories built on textures. Because of the mod-bus subscription,
 * registerParticleFactories runs when the client collects particle providers. The register method
 * attaches AwakenRegistry.PARTICLE_TYPES to the mod event bus. Static fields initialize before
 * register's body runs, so both types are queued before that call.
 */
package com.garrezo.awakenawakennomi.init;

import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.particles.SimpleParticle;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

@Mod.EventBusSubscriber(modid = "awakenawakennomi", bus = Mod.EventBusSubscriber.Bus.MOD)
public class AwakenParticleType
{
    public static final RegistryObject<ParticleType<SimpleParticleData>> GOE_SOUND = AwakenRegistry.registerParticleType("goe_sound", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> GLITTERING = AwakenRegistry.registerParticleType("glittering", SimpleParticleData::new);

    /**
     * Client only: takes the particle engine from the client instance and gives it each type with
     * a SimpleParticle.Factory aimed at that type's own texture under textures/particle. The get()
     * calls need the types to have been registered through register first.
     */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void registerParticleFactories(RegisterParticleProvidersEvent event)
    {
        ParticleEngine particleEngine = Minecraft.m_91087_().f_91061_;
        particleEngine.m_107381_(GOE_SOUND.get(), new SimpleParticle.Factory(new ResourceLocation("awakenawakennomi", "textures/particle/goe_sound.png"), 8));
        particleEngine.m_107381_(GLITTERING.get(), new SimpleParticle.Factory(new ResourceLocation("awakenawakennomi", "textures/particle/glittering.png")));
    }

    public static void register(IEventBus eventBus)
    {
        AwakenRegistry.PARTICLE_TYPES.register(eventBus);
    }
}
