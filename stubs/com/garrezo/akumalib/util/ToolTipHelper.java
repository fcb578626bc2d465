// Stand-in for akumalib's ToolTipHelper: ready-made description lines.
package com.garrezo.akumalib.util;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;

public class ToolTipHelper {
    /** Explosion power, explosion size and the fixed damage it deals. */
    public static AbilityDescriptionLine.IDescriptionLine[] getExplosionTooltips(float power, float size, float staticDamage) {
        return new AbilityDescriptionLine.IDescriptionLine[]{
                (e, a) -> Component.m_237113_("Explosion Power: " + fmt(power)),
                (e, a) -> Component.m_237113_("Explosion Size: " + fmt(size)),
                (e, a) -> Component.m_237113_("Explosion Damage: " + fmt(staticDamage))
        };
    }

    static String fmt(float v) {
        return v == Math.floor(v) ? String.valueOf((int) v) : String.format("%.1f", v);
    }
}
