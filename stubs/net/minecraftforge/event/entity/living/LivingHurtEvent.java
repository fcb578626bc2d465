// Stand-in for Forge 47's LivingHurtEvent: only what awakenawakennomi calls.
package net.minecraftforge.event.entity.living;

public class LivingHurtEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
