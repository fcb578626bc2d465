// Stand-in for akumalib's AkumaI18n: the library's translatable texts (key -> English in LANG).
package com.garrezo.akumalib.init;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

public class AkumaI18n {
    public static final Map<String, String> LANG = new LinkedHashMap<>();

    public static final Component ABILITY_DESCRIPTION_STAT_NAME_ZONE_RADIUS = text("ability.akumalib.stat.name.zone_radius", "Zone Radius");
    public static final Component ABILITY_DESCRIPTION_STAT_NAME_EFFECT_TICK = text("ability.akumalib.stat.name.effect_tick", "Effect Interval");
    public static final Component MESSAGE_REQUIRES_MORPH = text("ability.akumalib.message.requires_morph", "Requires the %s form.");
    public static final Component MESSAGE_ONLY_ON_GROUND = text("ability.akumalib.message.only_on_ground", "You can only use this on the ground.");
    public static final Component MESSAGE_CANNOT_BE_HEARD = text("ability.akumalib.message.cannot_be_heard", "No sound leaves you right now.");

    private static Component text(String key, String english) {
        LANG.put(key, english);
        return Component.m_237115_(key);
    }
}
