// Stand-in for Forge 47's FMLCommonSetupEvent: only what awakenawakennomi calls.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends net.minecraftforge.eventbus.api.Event {
}
