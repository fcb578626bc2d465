// Stand-in for Forge 47's EntityJoinLevelEvent: only what awakenawakennomi calls.
package net.minecraftforge.event.entity;

public class EntityJoinLevelEvent extends net.minecraftforge.event.entity.EntityEvent {
}
