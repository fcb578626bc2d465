// Stand-in for Minecraft 1.20.1's DamageType: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.damagesource;

/** A damage type as read from data/<ns>/damage_type/<name>.json (message_id, scaling, exhaustion). */
public record DamageType(String msgId, DamageScaling scaling, float exhaustion) {
    public DamageType(String msgId, float exhaustion) {
        this(msgId, DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, exhaustion);
    }
}
