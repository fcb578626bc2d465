// Stand-in for Forge 47's ItemEvent: only what awakenawakennomi calls.
package net.minecraftforge.event.entity.item;

public class ItemEvent extends net.minecraftforge.event.entity.EntityEvent {
}
