// Stand-in for akumalib's OverlayEffect: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.effects;

public class OverlayEffect extends xyz.pixelatedw.mineminenomi.effects.BaseEffect {
}
