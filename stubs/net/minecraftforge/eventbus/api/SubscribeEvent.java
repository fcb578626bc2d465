// Stand-in for Forge 47's SubscribeEvent: only what awakenawakennomi calls.
package net.minecraftforge.eventbus.api;

public @interface SubscribeEvent {
}
