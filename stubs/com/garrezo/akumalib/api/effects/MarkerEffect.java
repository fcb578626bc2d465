// Stand-in for akumalib's MarkerEffect: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.effects;

public class MarkerEffect extends xyz.pixelatedw.mineminenomi.effects.BaseEffect {
}
