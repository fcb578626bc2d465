// Stand-in for Forge 47's MobSpawnEvent: only what awakenawakennomi calls.
package net.minecraftforge.event.entity.living;

public class MobSpawnEvent extends net.minecraftforge.event.entity.living.LivingEvent {

    public static class FinalizeSpawn extends net.minecraftforge.event.entity.living.MobSpawnEvent {
    }
}
