// Stand-in for akumalib's EffectOwners: remembers who applied an effect to an entity, while that effect lasts.
package com.garrezo.akumalib.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class EffectOwners {
    private static final Map<LivingEntity, Map<MobEffect, UUID>> OWNERS = new WeakHashMap<>();

    /** Records {@code owner} as the one who applied {@code effect} to {@code target} (null owner forgets it). */
    public static void set(LivingEntity target, MobEffect effect, @Nullable LivingEntity owner) {
        if (target == null || effect == null)
            return;
        synchronized (OWNERS) {
            if (owner == null) {
                Map<MobEffect, UUID> m = OWNERS.get(target);
                if (m != null)
                    m.remove(effect);
                return;
            }
            OWNERS.computeIfAbsent(target, k -> new HashMap<>()).put(effect, owner.m_20148_());
        }
    }

    /** The owner's UUID, or null when nobody is recorded or the target no longer has the effect. */
    @Nullable
    public static UUID getId(LivingEntity target, MobEffect effect) {
        if (target == null || effect == null)
            return null;
        synchronized (OWNERS) {
            Map<MobEffect, UUID> m = OWNERS.get(target);
            if (m == null)
                return null;
            if (!target.m_21023_(effect)) {
                m.remove(effect);
                return null;
            }
            return m.get(effect);
        }
    }

    /** The owner entity, looked up in the target's level (null if gone, dead or not a living entity). */
    @Nullable
    public static LivingEntity get(LivingEntity target, MobEffect effect) {
        UUID id = getId(target, effect);
        if (id == null || !(target.m_9236_() instanceof ServerLevel level))
            return null;
        Entity e = level.m_8791_(id);
        return e instanceof LivingEntity living && living.m_6084_() ? living : null;
    }

    public static boolean isAppliedBy(LivingEntity target, MobEffect effect, @Nullable LivingEntity owner) {
        if (owner == null)
            return false;
        UUID id = getId(target, effect);
        return id != null && id.equals(owner.m_20148_());
    }
}
