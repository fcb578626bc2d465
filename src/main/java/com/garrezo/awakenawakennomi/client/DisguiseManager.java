/*
 * A static map, shared by all callers, links entity IDs to player UUIDs. Adding an existing ID
 * replaces its target.
 */
package com.garrezo.awakenawakennomi.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DisguiseManager {
    private static final Map<Integer, UUID> DISGUISES = new HashMap<>();

    public static void addDisguise(int entityId, UUID playerUUID) {
        DISGUISES.put(entityId, playerUUID);
    }

    public static void removeDisguise(int entityId) {
        DISGUISES.remove(entityId);
    }

    public static boolean isDisguised(int entityId) {
        return DISGUISES.containsKey(entityId);
    }

    /**
     * Returns null for an ID with no disguise.
     */
    public static UUID getDisguiseTarget(int entityId) {
        return DISGUISES.get(entityId);
    }

    public static void clear() {
        DISGUISES.clear();
    }
}
