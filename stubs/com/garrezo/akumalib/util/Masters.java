// Stand-in for akumalib's Masters: which mobs serve a master and which players are held (controlled) by someone.
package com.garrezo.akumalib.util;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public class Masters {
    private static final Map<Mob, UUID> TAKEN = new WeakHashMap<>();
    private static final Map<Player, UUID> HELD = new WeakHashMap<>();

    /** Makes {@code mob} a servant of {@code master}. */
    public static void take(Mob mob, LivingEntity master) {
        synchronized (TAKEN) {
            TAKEN.put(mob, master.m_20148_());
        }
    }

    /** True when {@code mob} (still alive) serves {@code master}. */
    public static boolean isTaken(Mob mob, LivingEntity master) {
        if (mob == null || master == null || !mob.m_6084_())
            return false;
        synchronized (TAKEN) {
            return master.m_20148_().equals(TAKEN.get(mob));
        }
    }

    /** True when {@code player} is held by {@code master}. */
    public static boolean isHeld(Player player, LivingEntity master) {
        if (player == null || master == null)
            return false;
        synchronized (HELD) {
            return master.m_20148_().equals(HELD.get(player));
        }
    }
}
