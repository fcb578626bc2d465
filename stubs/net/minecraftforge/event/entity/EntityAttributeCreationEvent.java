// Stand-in for Forge 47's EntityAttributeCreationEvent: only what awakenawakennomi calls.
package net.minecraftforge.event.entity;

public class EntityAttributeCreationEvent extends net.minecraftforge.eventbus.api.Event {
}
