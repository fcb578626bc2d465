// Stand-in for Forge 47's IEventBus: only what awakenawakennomi calls.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
}
