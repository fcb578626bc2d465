// Stand-in for Forge 47's ModList: the ids the stand-in ModLoader loaded (plus "minecraft" and "forge").
package net.minecraftforge.fml;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModList {

    private static final ModList INSTANCE = new ModList();

    /** mod id -> mod instance (null until constructed, and for minecraft/forge). */
    private final Map<String, Object> mods = new LinkedHashMap<>();

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    public int size() {
        return mods.size();
    }

    /** Loader: records a mod id (and later its instance). */
    public synchronized void addMod(String modId, Object instance) {
        if (instance != null || !mods.containsKey(modId)) mods.put(modId, instance);
    }
}
