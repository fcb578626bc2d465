// Stand-in for Forge 47's FMLClientSetupEvent: only what awakenawakennomi calls.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends net.minecraftforge.eventbus.api.Event {
}
