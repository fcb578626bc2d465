// Stand-in for akumalib's IAwakenZoanSmokeLayerScaleSize: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.entities.morph;

public interface IAwakenZoanSmokeLayerScaleSize {
}
