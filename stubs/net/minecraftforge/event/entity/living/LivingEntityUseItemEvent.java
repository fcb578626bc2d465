// Stand-in for Forge 47's LivingEntityUseItemEvent: only what awakenawakennomi calls.
package net.minecraftforge.event.entity.living;

public class LivingEntityUseItemEvent extends net.minecraftforge.event.entity.living.LivingEvent {

    public static class Start extends net.minecraftforge.event.entity.living.LivingEntityUseItemEvent {
    }

    public static class Finish extends net.minecraftforge.event.entity.living.LivingEntityUseItemEvent {
    }

    public static class Tick extends net.minecraftforge.event.entity.living.LivingEntityUseItemEvent {
    }
}
