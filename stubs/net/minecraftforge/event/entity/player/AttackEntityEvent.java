// Stand-in for Forge 47's AttackEntityEvent: only what awakenawakennomi calls.
package net.minecraftforge.event.entity.player;

public class AttackEntityEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
}
