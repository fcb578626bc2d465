// Stand-in for Forge 47's LivingAttackEvent: only what awakenawakennomi calls.
package net.minecraftforge.event.entity.living;

public class LivingAttackEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
