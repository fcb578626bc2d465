// Stand-in for Forge 47's LivingEvent: only what awakenawakennomi calls.
package net.minecraftforge.event.entity.living;

public class LivingEvent extends net.minecraftforge.event.entity.EntityEvent {

    public static class LivingTickEvent extends net.minecraftforge.event.entity.living.LivingEvent {
    }
}
