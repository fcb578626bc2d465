// Stand-in for akumalib's InoHelper: small numeric helpers (Doriki-scaled effect durations, interpolation, colours).
package com.garrezo.akumalib.util;

import java.awt.Color;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;

public class InoHelper {
    /**
     * Effect duration from the caster's Doriki against the target's: equal Doriki gives the middle of [min, max]; being
     * {@code dorikiThreshold} ahead gives max, being that much behind gives min.
     */
    public static int calculateEffectDuration(LivingEntity caster, LivingEntity target, int minDuration, int maxDuration, int dorikiThreshold) {
        double diff = doriki(caster) - doriki(target);
        double ratio = dorikiThreshold <= 0 ? (diff >= 0 ? 1.0 : 0.0) : 0.5 + diff / (2.0 * dorikiThreshold);
        ratio = Math.max(0.0, Math.min(1.0, ratio));
        return (int) Math.round(minDuration + (maxDuration - minDuration) * ratio);
    }

    public static double doriki(LivingEntity entity) {
        if (entity == null)
            return 0;
        return EntityStatsCapability.get(entity).map(IEntityStats::getDoriki).orElse(0.0);
    }

    /** min + (max - min) * ratio. */
    public static float linearInterpollation(float min, float max, float ratio) {
        return min + (max - min) * ratio;
    }

    /** "#RRGGBB". */
    public static String colorToHex(Color color) {
        return String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
    }
}
