package com.garrezo.awakenawakennomi.client;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks entities for which the current animation requires armor to be hidden.
 * Markers are cleared after each entity's render call by AnimationRenderEvents.
 */
public class AnimationRenderTracker {

    /**
     * Backed by ConcurrentHashMap, so it can be read and written from any thread. Marking the same
     * UUID twice leaves one entry.
     */
    private static final Set<UUID> NO_ARMOR = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static void markNoArmor(UUID uuid) {
        NO_ARMOR.add(uuid);
    }

    public static void clearNoArmor(UUID uuid) {
        NO_ARMOR.remove(uuid);
    }

    public static boolean shouldHideArmor(UUID uuid) {
        return NO_ARMOR.contains(uuid);
    }
}
