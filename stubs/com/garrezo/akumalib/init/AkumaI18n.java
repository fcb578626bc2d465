// Stand-in for akumalib's AkumaI18n: the library's translatable texts (key -> English in LANG).
package com.garrezo.akumalib.init;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

public class AkumaI18n {
    public static final Map<String, String> LANG = new LinkedHashMap<>();

    public static final Component ABILITY_DESCRIPTION_STAT_NAME_ZONE_RADIUS = text("ability.akumalib.stat.name.zone_radius", "Zone Radius");

    private static Component text(String key, String english) {
        LANG.put(key, english);
        return Component.m_237115_(key);
    }
}
