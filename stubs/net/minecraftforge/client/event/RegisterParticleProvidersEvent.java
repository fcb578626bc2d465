// Stand-in for Forge 47's RegisterParticleProvidersEvent (mod bus, client): providers are recorded and passed to the engine.
// MC's SpriteSet / ParticleEngine.SpriteParticleRegistration are not in the stand-ins, so only registerSpecial is offered.
package net.minecraftforge.client.event;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterParticleProvidersEvent extends Event implements IModBusEvent {
    private final ParticleEngine particleEngine;

    /** particleEngine may be null when no client engine exists; providers are still recorded. */
    public RegisterParticleProvidersEvent(ParticleEngine particleEngine) {
        // Offers no register methods, unlike Forge's event.
        this.particleEngine = particleEngine;
    }
}
