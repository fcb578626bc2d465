// Stand-in for akumalib's BlockWaveAbility: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.abilities;

public class BlockWaveAbility {
}
