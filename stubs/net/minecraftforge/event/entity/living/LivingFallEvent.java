// Stand-in for Forge 47's LivingFallEvent: only what awakenawakennomi calls.
package net.minecraftforge.event.entity.living;

public class LivingFallEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
