// Stand-in for akumalib's ZoneAbility: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.abilities;

public class ZoneAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
