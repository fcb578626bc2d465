// Stand-in for Forge 47's LivingHealEvent: only what awakenawakennomi calls.
package net.minecraftforge.event.entity.living;

public class LivingHealEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
