// Stand-in for Forge 47's MobEffectEvent: only what awakenawakennomi calls.
package net.minecraftforge.event.entity.living;

public class MobEffectEvent extends net.minecraftforge.event.entity.living.LivingEvent {

    public static class Remove extends net.minecraftforge.event.entity.living.MobEffectEvent {
    }

    public static class Expired extends net.minecraftforge.event.entity.living.MobEffectEvent {
    }

    public static class Applicable extends net.minecraftforge.event.entity.living.MobEffectEvent {
    }

    public static class Added extends net.minecraftforge.event.entity.living.MobEffectEvent {
    }
}
