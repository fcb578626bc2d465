// Stand-in for akumalib's RunningSmashAbility: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.abilities;

public class RunningSmashAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
