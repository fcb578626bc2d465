// Stand-in for Forge 47's RegisterParticleProvidersEvent: only what awakenawakennomi calls.
package net.minecraftforge.client.event;

public class RegisterParticleProvidersEvent extends net.minecraftforge.eventbus.api.Event {
}
