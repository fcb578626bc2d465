// Stand-in for akumalib's ConditionalStatPassiveAbility: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.abilities;

public class ConditionalStatPassiveAbility extends xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility {

    public static class StatBonus {
    }
}
