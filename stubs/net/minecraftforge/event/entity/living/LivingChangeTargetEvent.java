// Stand-in for Forge 47's LivingChangeTargetEvent: only what awakenawakennomi calls.
package net.minecraftforge.event.entity.living;

public class LivingChangeTargetEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
