// Stand-in for Forge 47's RegisterParticleProvidersEvent (mod bus, client): providers are recorded and passed to the engine.
// MC's SpriteSet / ParticleEngine.SpriteParticleRegistration are not in the stand-ins, so only registerSpecial is offered.
package net.minecraftforge.client.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterParticleProvidersEvent extends Event implements IModBusEvent {
    private final ParticleEngine particleEngine;
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new LinkedHashMap<>();

    /** particleEngine may be null when no client engine exists; providers are still recorded. */
    public RegisterParticleProvidersEvent(ParticleEngine particleEngine) {
        this.particleEngine = particleEngine;
    }

    public <T extends ParticleOptions> void registerSpecial(ParticleType<T> type, ParticleProvider<T> provider) {
        providers.put(type, provider);
        if (particleEngine != null) particleEngine.m_107381_(type, provider);
    }

    /** Harness: the providers registered through this event. */
    public Map<ParticleType<?>, ParticleProvider<?>> getRegisteredProviders() {
        return Collections.unmodifiableMap(providers);
    }
}
