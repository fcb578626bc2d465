// Stand-in for Forge 47's LivingDeathEvent: only what awakenawakennomi calls.
package net.minecraftforge.event.entity.living;

public class LivingDeathEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
