// Stand-in for akumalib's GrabAbility: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.abilities;

public class GrabAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
