// Stand-in for akumalib's IAwakenZoanSmokeLayerScaleSize: a morph info that adjusts the awakened-zoan smoke layer (client render).
package com.garrezo.akumalib.api.entities.morph;

public interface IAwakenZoanSmokeLayerScaleSize {
    float getSmokeLayerScaleSize();
}
