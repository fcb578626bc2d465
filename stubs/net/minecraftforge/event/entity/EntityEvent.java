// Stand-in for Forge 47's EntityEvent: only what awakenawakennomi calls.
package net.minecraftforge.event.entity;

public class EntityEvent extends net.minecraftforge.eventbus.api.Event {
}
