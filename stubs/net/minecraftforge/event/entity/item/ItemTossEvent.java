// Stand-in for Forge 47's ItemTossEvent: only what awakenawakennomi calls.
package net.minecraftforge.event.entity.item;

public class ItemTossEvent extends net.minecraftforge.event.entity.item.ItemEvent {
}
