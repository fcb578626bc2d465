// Stand-in for akumalib's AwakenZoanAbility: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.abilities;

public class AwakenZoanAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
