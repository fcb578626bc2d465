// Stand-in for akumalib's GaugePassiveAbility: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.abilities;

public class GaugePassiveAbility extends xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility {
}
