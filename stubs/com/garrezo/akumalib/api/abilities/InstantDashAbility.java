// Stand-in for akumalib's InstantDashAbility: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.abilities;

public class InstantDashAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
