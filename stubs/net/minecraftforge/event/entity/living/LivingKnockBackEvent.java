// Stand-in for Forge 47's LivingKnockBackEvent: only what awakenawakennomi calls.
package net.minecraftforge.event.entity.living;

public class LivingKnockBackEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
