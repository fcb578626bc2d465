/*
 * Builds tooltip lines for awakened abilities: each factory captures one numeric setting and
 * returns a lambda that formats it as an ability stat, returning null instead when the setting is
 * zero or negative.
 */
package com.garrezo.awakenawakennomi.util.tooltip;

import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;

public class AwakenTooltipHelper {

    public static AbilityDescriptionLine.IDescriptionLine getZoneRadiusTooltip(int maxRadius) {
        return (entity, ability) -> {
            if (maxRadius <= 0)
                return null;
            return new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_ZONE_RADIUS, maxRadius)
                    .build().getStatDescription(0);

        };

    }
    /**
     * Dividing by the float 20F keeps the fraction, so an interval of 30 ticks is shown as 1.5
     * seconds rather than being truncated to 1.
     */
    public static AbilityDescriptionLine.IDescriptionLine getEffectTickTooltip(int effectsTickInterval) {
        return (entity, ability) -> {
            if (effectsTickInterval <= 0)
                return null;
            // Interval is in ticks; shown in seconds
            return new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_EFFECT_PULSE, effectsTickInterval / 20F)
                    .build().getStatDescription(1);

        };
    }
}
